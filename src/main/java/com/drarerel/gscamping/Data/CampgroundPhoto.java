/*
 * Holds a photo's image name and image id. The plain and thumbnail URL getters return the name as
 * is, while scaled URLs are built from the id and pixel sizes.
 */
package com.drarerel.gscamping.Data;

import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

public class CampgroundPhoto {
    private String _image_name;
    private String _image_id;

    public String getImageName() {
        return _image_name;
    }

    public String getImageId() {
        return _image_id;
    }

    public void setImageName(String image_name) {
        this._image_name = image_name;
    }

    public void setImageId(String image_id) {
        this._image_id = image_id;
    }

    public String getUrl() {
        return _image_name;
    }

    public String getThumbnailUrl() {
        return _image_name;
    }
    public String getScaledUrl() {
        return getScaledUrl( 800, 800 );
    }

    /**
     * Joins the resource prefix, the id, the height label and Hpx, then the width label and Wpx.
     * Height comes first in both the arguments and the result, and the no-argument form asks for
     * 800 by 800.
     */
    public String getScaledUrl( int Hpx, int Wpx ) {
        return MyApplication.getApp().getString(R.string.return_gse_image) + _image_id +
                MyApplication.getApp().getString(R.string.image_height) + Hpx +
                 MyApplication.getApp().getString(R.string.image_width) + Wpx ;
    }
}
