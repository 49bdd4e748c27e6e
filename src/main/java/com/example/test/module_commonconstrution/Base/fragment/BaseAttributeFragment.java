package com.example.test.module_commonconstrution.Base.fragment;

/**
 * Fragment counterpart of BaseAttributeActivity in the BaseFragment chain; it sets no attributes
 * of its own yet.
 */
public class BaseAttributeFragment extends BaseFragment {
}
