package com.nornerel.fragment;

import androidx.fragment.app.Fragment;

/**
 * Placeholder so that ConfigUtilsBean compiles; the passcode screen's issue replaces this file.
 */
public class PasscodeFragment extends Fragment {
}
