package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerel.gscamping.Data.CampgroundPhoto;
import com.drarerel.gscamping.R;
import com.squareup.picasso.Picasso;

/**
 * This adapter is used in particular to display an image slideshow of the photos available for a campground.
 * A viewpager widget is configured to use this custom adapter to display the photos.
 */
public class PhotoSlideshowAdapter extends PagerAdapter {

    private CampgroundPhoto[] campgroundPhotos;
    private Context ctx;
    private LayoutInflater inflater;


    public PhotoSlideshowAdapter(Context ctx, CampgroundPhoto[] campgroundPhotos) {
        this.ctx = ctx;
        this.campgroundPhotos = campgroundPhotos;
        this.inflater = LayoutInflater.from(ctx); //need the inflater to inflate layouts in the PagerAdapter

    }

    /**
     * Creates page for the specified position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached here; addView below adds it, and destroyItem removes it again.
        View itemView = inflater.inflate(R.layout.fragment_campground_photo, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.campground_photo_image_view);
        // centerInside scales the photo to fit within 500 x 300 without cropping and keeps its
        // aspect ratio.
        Picasso.with(ctx)
                .load(campgroundPhotos[position].getImageName())
                .resize(500, 300)
                .centerInside()
                .into(imageView);

        // Index 0 puts the new page first among the container's children; the ViewPager positions
        // pages itself.
        container.addView(itemView, 0);

        // The view itself is the page key, which isViewFromObject and destroyItem rely on.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // position in instantiateItem always stays below this count.
        return campgroundPhotos.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view.equals(o);
    }


}
