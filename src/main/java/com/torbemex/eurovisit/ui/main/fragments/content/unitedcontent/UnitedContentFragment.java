/*
 * Shows one content category as a list. A factory packs the category's id, name and two image tags
 * into the arguments bundle, onCreate reads them back into fields, and onCreateView builds the
 * list and starts the load. The adapter starts on an empty ContentData holder, and when
 * ContentLoader reports results asynchronously that same holder is updated in place and the
 * adapter redraws. While loading, the host UI is disabled through the callback and the list is
 * faded out, and both are reversed once data arrives.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.content.Category;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentSubFragmentCallback;
import com.torbemex.eurovisit.utils.Animate;
import com.torbemex.eurovisit.utils.ImageTags;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class UnitedContentFragment extends BaseFragment<ContentSubFragmentCallback> {


    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ICON_TAG = "icon_tag";
    private static final String KEY_HEADER_TAG = "header_tag";

    private static final String TAG = "UnitedContentFragment";

    @Bind(R.id.lstContent)
    ListView lstContent;

    private UnitedContentAdapter adapter;
    private ContentLoader.ContentData contentData;

    private long categoryId;
    private String name;
    private String iconTag;
    private String headerTag;


    public UnitedContentFragment() {
        // Required empty public constructor
    }

    /**
     * Values travel in the arguments bundle rather than in fields, so they are restored when the
     * system recreates the fragment through the empty constructor.
     */
    public static UnitedContentFragment display(Category category) {
        UnitedContentFragment f = new UnitedContentFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CATEGORY_ID, category.getId());
        bundle.putString(KEY_NAME, category.getName());
        bundle.putString(KEY_ICON_TAG, category.getIconTag());
        bundle.putString(KEY_HEADER_TAG, category.getHeaderTag());

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments the fields keep their defaults: categoryId 0 and null strings.
        if (arguments != null) {
            categoryId = arguments.getLong(KEY_CATEGORY_ID);
            name = arguments.getString(KEY_NAME);
            iconTag = arguments.getString(KEY_ICON_TAG);
            headerTag = arguments.getString(KEY_HEADER_TAG);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_united_content, container, false);

        ZytelKnife.bind(this, v);

        // The header is added before setAdapter because on older platform versions ListView throws
        // if a header is added after an adapter is set.
        lstContent.addHeaderView(inflateListHeader());

        // The adapter and this fragment share one holder object that loadData fills in place, so
        // it must exist before loadData runs.
        contentData = ContentLoader.create();
        adapter = new UnitedContentAdapter(getContext(), contentData);
        lstContent.setAdapter(adapter);

        loadData();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so the host title goes back to this category's name whenever the
        // fragment returns to view.
        if(callback != null) {
            callback.changeTitle(name);
        }
    }

    private View inflateListHeader() {
        View header = getLayoutInflater().inflate(R.layout.row_header, null);

        ImageView imgHeader = header.findViewById(R.id.imgHeader);
        // ImageTags.findId turns the stored header tag into the source Glide loads into the header
        // image.
        Glide.with(getContext()).load(ImageTags.findId(headerTag)).into(imgHeader);

        return header;
    }

    private void loadData() {

        if(callback != null) {
            callback.enableUiFromSubFragment(false);
        }

        // The list stays faded out and the host UI disabled until onDataLoaded runs.
        Animate.fadeOut(getContext(), lstContent);

        ContentLoader.loadAsync(getContext(), categoryId, new ContentLoader.OnDataLoadedListener() {
            @Override
            public void onDataLoaded(ContentLoader.ContentData data) {
                // A fragment that left its host before the load finished has nothing to show.
                if (getContext() == null) return;
                // Updating the shared holder and then notifying is what makes the adapter show the
                // new rows; assigning data to contentData instead would leave the adapter on the
                // old object.
                contentData.update(data);
                adapter.notifyDataSetChanged();

                if(callback != null) {
                    callback.enableUiFromSubFragment(true);
                }
                Animate.fadeIn(getContext(), lstContent);

                Log.d(TAG, "Data loaded: "+contentData);
            }
        });
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
