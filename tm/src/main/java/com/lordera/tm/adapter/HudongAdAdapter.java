/*
 * Pages through KingKongDistrict entries in a ViewPager, one ImageView per entry showing its icon
 * URL loaded by Glide with fitCenter. Each page view is itself the page key, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.lordera.tm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordera.tm.R;
import com.lordera.tm.response.index.KingKongDistrict;

import java.util.List;

public class HudongAdAdapter extends PagerAdapter {

    private Context context;
    private List<KingKongDistrict> data ;

    public HudongAdAdapter(Context context,List<KingKongDistrict> districts){
        this.context = context;
        this.data = districts ;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the view and the key are the same
        // object.
        return view == object ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        KingKongDistrict district = data.get(position);

        // The layout's root must be an ImageView, or this cast throws.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_home_hudong_ad_item,container,false);

        String url = district.getIcon() ;
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);

        // The pager needs the page added to the container before the key is returned.
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
