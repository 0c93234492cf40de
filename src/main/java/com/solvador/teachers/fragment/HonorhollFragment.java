/*
 * Fragment whose view is a single centred TextView built in code, showing one string resource and
 * nothing else.
 */
package com.solvador.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.teachers.R;

/**
 * 荣誉墙.
 */
public class HonorhollFragment extends Fragment {

    public HonorhollFragment() {
    }

    /**
     * The context argument is ignored; the view takes its context from getActivity instead.
     */
    public HonorhollFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout file, so container and savedInstanceState are unused.
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.tab_honorholl);
        return view;
    }
}
