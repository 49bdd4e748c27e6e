/*
 * An empty Fragment subclass adding no members or behavior.
 */
package com.example.test.module_commonconstrution.Base.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
