package com.velriria.bishang;

/**
 * The list-page base under this package's name; org.mj.zippo.RecyclerViewFragment holds it all.
 */
public abstract class RecyclerViewFragment extends org.mj.zippo.RecyclerViewFragment {
}
