package org.mj.zippo.rxlife;

/**
 * A support Fragment with bindToLifecycle() for the requests it makes.
 */
public abstract class RxFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
}
