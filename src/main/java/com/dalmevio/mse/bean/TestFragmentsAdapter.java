/*
 * Serves pager pages from a caller-supplied fragment list, with titles taken from a parallel
 * string list. getItem fills each fragment's arguments with that position's child data from the
 * DetailsItemBean as Gson JSON, plus the form and action JSON. instantiateItem swaps in the list's
 * fragment whenever the manager returns a different instance. getItemPosition and the empty
 * destroyItem keep fragments in place while forcing a rebuild on every data change.
 */
package com.dalmevio.mse.bean;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONObject;

public class TestFragmentsAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private List<String> datas;
    private List<Fragment> frgs;
    private DetailsItemBean data;
    private JSONObject formData;
    private JSONObject action;

    public TestFragmentsAdapter(FragmentManager fm,  List<String> datas, List<Fragment> frgs, DetailsItemBean data, JSONObject formData, JSONObject action) {
        super(fm);
        this.fm = fm;
        this.datas = datas;
        this.frgs = frgs;
        this.data = data;
        this.formData=formData;
        this.action=action;
    }

    @Override
    public Fragment getItem(int position) {
        // The cast needs every frgs entry to be a TestFragment, and frgs and data.getChild() need
        // at least getCount() entries.
        TestFragment fragment = (TestFragment) frgs.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("state", position);
        GsonBuilder builder = new GsonBuilder();
        // Without this, Gson throws on NaN or infinite doubles instead of writing them.
        builder.serializeSpecialFloatingPointValues();
        Gson gson = builder.create();
        if (data.getChild().get(position).getInfoBean()!=null){
            bundle.putString("dataBean", gson.toJson(data.getChild().get(position).getInfoBean()));
        }
        if (data.getChild().get(position).getInfoBeanList()!=null){
            bundle.putString("data", gson.toJson(data.getChild().get(position).getInfoBeanList()));
        }
        if(formData!=null){
            bundle.putString("formData",formData.toString());
        }
        if (action!=null){
            bundle.putString("action",action.toString());
        }
        // A fresh bundle is built on each call, so earlier arguments are replaced, and the same
        // list instance is returned.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // Reference comparison: getItem also rewrites the list fragment's arguments here, even
        // when no swap follows.
        if (fragment != getItem(position)) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            // The restored fragment's tag is reused so the manager can find the replacement under
            // the same tag.
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports as changed, so notifyDataSetChanged re-instantiates all of them.
        return POSITION_NONE;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position);
    }
}
