/*
 * Adds no members; subclasses implement all of BaseFragment2018's abstract hooks.
 */
package com.nornerel.wallet.base;

public abstract class BaseShowLoadFragment extends BaseFragment2018 {
}
