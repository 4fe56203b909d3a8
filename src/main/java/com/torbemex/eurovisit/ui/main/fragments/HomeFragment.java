/*
 * Home screen made of image tiles. The information tile selects the content nav item, while the
 * events, opinion and coming-soon tiles push a content page opened at Events, the feedback screen
 * and the feature pager through the host callback. Every new view hides its five images and fades
 * them in one after another. Resuming clears the host's title.
 */
package com.torbemex.eurovisit.ui.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;
import com.torbemex.eurovisit.ui.main.fragments.comingsoon.FeaturePagerFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentFragment;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class HomeFragment extends BaseFragment<MainActivityFragmentCallback> {
    /**
     * Extra start delay in milliseconds added for each image in the entrance order, so the fifth
     * image starts 4 × 200 = 800 ms after the first.
     */
    private static final long DELAY_BETWEEN_FADES = 200;
    /**
     * Length in milliseconds of each fade to full opacity, so the whole entrance takes about 800 +
     * 700 = 1500 ms.
     */
    private static final long FADE_DURATION = 700;

    @Bind(R.id.imgHomeHeader)
    ImageView imgHomeHeader;
    @Bind(R.id.imgInformation)
    ImageView imgInformation;
    @Bind(R.id.imgOpinion)
    ImageView imgOpinion;
    @Bind(R.id.imgEvents)
    ImageView imgEvents;
    @Bind(R.id.imgComingSoon)
    ImageView imgComingSoon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ZytelKnife.bind(this, view);

        imgInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile ignores taps while no callback is set.
                if (callback != null) {
                    callback.selectNavItem(MainActivity.NAV_CONTENT, true);
                }
            }
        });

        imgEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.addFragment(ContentFragment.createAndGoTo("Events"));
                }
            }
        });

        imgOpinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.addFragment(new FeedbackFragment());
                }
            }
        });

        imgComingSoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.addFragment(new FeaturePagerFragment());
                }
            }
        });

        // Called during view creation, so the images are hidden and their fades scheduled before
        // the view is returned.
        animateEntrance();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (callback != null) {
            callback.changeTitle(null);
        }
    }

    private void animateEntrance() {
        // The array order sets the fade order: header at 0 ms, information at 200 ms, events at
        // 400 ms, opinion at 600 ms and coming soon at 800 ms.
        View[] views = new View[] { imgHomeHeader, imgInformation, imgEvents, imgOpinion, imgComingSoon };

        for (int i = 0; i < views.length; i++) {
            animateFadeIn(views[i], i * DELAY_BETWEEN_FADES);
        }
    }

    private void animateFadeIn(View view, long delayBetweenFades) {
        // A zero-length animation to alpha 0 hides the view first, whatever alpha its layout gives
        // it. Its end action then starts the delayed fade back to alpha 1.
        view.animate().alpha(0).setDuration(0).withEndAction(new FadeAnimator(view, delayBetweenFades)).start();
    }

    @Override
    public void enableUI(boolean enable) {
        ZytelKnife.enable(this, enable);
    }

    /**
     * End action that fades its view to alpha 1 after its delay, over FADE_DURATION. Being a
     * static nested class, it holds no reference to the fragment.
     */
    private static final class FadeAnimator implements Runnable {
        private View view;
        private long delay;

        private FadeAnimator(View view, long delay) {
            this.view = view;
            this.delay = delay;
        }

        @Override
        public void run() {
            view.animate().alpha(1).setStartDelay(delay).setDuration(FADE_DURATION).start();
        }
    }
}
