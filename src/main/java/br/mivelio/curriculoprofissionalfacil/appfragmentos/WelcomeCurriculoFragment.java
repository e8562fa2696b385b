/*
 * A single onboarding page whose layout and picture are chosen by the caller. newInstance puts
 * both resource ids into the fragment's arguments. onCreate reads them back, and onCreateView
 * inflates the layout and sets the picture on its view with id imageView.
 */
package br.mivelio.curriculoprofissionalfacil.appfragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import br.mivelio.curriculoprofissionalfacil.R;

/**
 * One page of the onboarding: inflates the page's own layout and shows the page's picture in its
 * imageView.
 */
public class WelcomeCurriculoFragment extends Fragment {

    /**
     * Argument keys for the layout id and the drawable id.
     */
    private static final String ARG_PARAM2 = "paramento2";
    private static final String ARG_PARAM3 = "paramento3";
    private int layoutRes;
    private int drawableRes;

    public WelcomeCurriculoFragment() {}

    public static WelcomeCurriculoFragment newInstance(String pageId, int layoutRes, int drawableRes) {
        WelcomeCurriculoFragment fragment = new WelcomeCurriculoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, layoutRes);
        args.putInt(ARG_PARAM3, drawableRes);
        // Arguments are kept by the framework when the fragment is recreated through the empty
        // constructor, so the ids survive recreation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both ids stay 0.
        if (getArguments() != null) {
            layoutRes = getArguments().getInt(ARG_PARAM2);
            drawableRes = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain a view with id imageView, or the next lines fail.
        View view = inflater.inflate(layoutRes, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageResource(drawableRes);
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionWelcomeCurriculo(String uri);
    }
}
