/*
 * Binds a list of Campground objects to result cards in a RecyclerView and lets callers filter,
 * sort or replace that list in place. campgrounds is the live list the cards read; applyFilters,
 * applyParkTypeFilters and updateItems all end by copying a new selection into it through
 * updateItems, while applySort reorders it directly. searchCenter is shared state: the sort
 * comparator and the distance label both use it, and each of applyFilters, applySort and
 * updateItems replaces it. Binding a card fills text, colours, ratings, a thumbnail loaded through
 * Picasso, a favourite toggle that writes through DataAccess, and up to four amenity icons.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Activities.SearchResultsActivity;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkType;
import com.drarerel.gscamping.Enums.FilterBy;
import com.drarerel.gscamping.Enums.SortBy;
import com.drarerel.gscamping.R;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * The adapter for the search results activity.  This class holds a reference to the list
 * of displayed search result cards, as well as the original search result cards, as defined
 * by a user's search query.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder> {
    private final String TAG = SearchResultsActivity.class.getName();
    /**
     * Holds the caller's list itself, not a copy, so updates and sorts made here are seen by
     * whoever passed it in, and getCampgrounds returns this same list.
     */
    private ArrayList<Campground> campgrounds;
    /**
     * Filled once from the constructor's list, or from the first updateItems call if that list was
     * empty.
     */
    private ArrayList<Campground> originalCampgrounds = new ArrayList<>();
    private Context _ctx;
    private int PADDING_IN_DP = 5;
    /**
     * May be null; in that case the distance label is never set.
     */
    private Location searchCenter;

    public SearchResultsAdapter(ArrayList<Campground> campgrounds, Context app_ctx, @Nullable Location searchCenter) {
        this._ctx = app_ctx;
        this.campgrounds = campgrounds;
        // Copies the current contents, so later changes to campgrounds leave this list as it was.
        originalCampgrounds.addAll(campgrounds);
        this.searchCenter = searchCenter;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.campground_result_card, viewGroup, false);

        return new SearchResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, int position) {
        // Reads the holder's adapter position rather than the position argument.
        final Campground campground = campgrounds.get(holder.getAdapterPosition());
        // Stored on the holder so its click listener opens whichever campground is bound at tap
        // time.
        holder.campground = campground;

        // Distance is only shown when a search center is known
        if (searchCenter != null) {
            // The distance is computed from the current search center on every bind, so a new
            // center shows on the next redraw.
            holder.distanceTextView.setText(campground.getDistanceToCampground(searchCenter) + " mi");
            Log.i("home", holder.distanceTextView.getText().toString());
        }

        // define the progress bar
        final ProgressBar progressBar = holder.thumbnailProgressBar;

        // define the callback that defines the behavior of the progress bar after Picasso is done
        // loading the image from the internet
        Callback picassoCallBack = new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        };


        // The spinner shows only when there is an image name to load; the callback hides it again
        // on success or on error.
        if (Strings.emptyToNull(campground.get_thumbnail().getImageName()) != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // load the image via lib Picasso
        Picasso.with(_ctx)
                .load(Strings.emptyToNull(campground.get_thumbnail().getImageName()))
                .resize(300, 300)
                .into(holder.campgroundThumbnailPlaceholder, picassoCallBack);

        // show or hide the star rating image
        if (campground.getStarRating()) {
            holder.starRatingImageView.setVisibility(View.VISIBLE);
        } else {
            holder.starRatingImageView.setVisibility(View.GONE);
        }

        // set state of the favorite toggle button
        holder.favoriteImageView.setChecked(campground.getIsFavorited());

        // set up toggle button listener
        holder.favoriteImageView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                Log.d(TAG, String.format("campground %s favorite button set to %b", campground.getName(), isChecked));

                // Launch data access object and update model
                DataAccess dao = new DataAccess(_ctx);

                // Only a change made while the view is pressed (a user tap) is saved; programmatic
                // setChecked calls during binding skip the database write.
                if (view.isPressed()) {
                    if (isChecked) {
                        dao.favoriteCampground(campground);
                        campground.setIsFavorited(true);
                    } else {
                        dao.unFavoriteCampground(campground);
                        campground.setIsFavorited(false);
                    }
                    // A new DataAccess is created for every change, and it is closed inside this
                    // branch.
                    dao.close();
                }
            }
        });

        // Set appearance of card based on if it's highlighted as a premier campground
        if (campground.getYellowHighlightHeader() == null && campground.getYellowHighlightBody() == null) {
            // non-premier format

            holder.featuredStripIndicator.setVisibility(View.GONE);
            holder.campgroundTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.campgroundTitleTextView.setTextColor(ContextCompat.getColor(_ctx, R.color.gse_text_dark));
            holder.cityStateTextView.setTextColor(ContextCompat.getColor(_ctx, R.color.gse_text_dark));
            holder.distanceTextView.setTextColor(ContextCompat.getColor(_ctx, R.color.gse_text_dark));

            holder.nonFeaturedSeparator.setVisibility(View.VISIBLE);

        } else {
            // premier format
            holder.featuredStripIndicator.setVisibility(View.VISIBLE);
            // Premier cards get the red stripe background and light text, which is why the title,
            // city and distance colours are reset in both branches for recycled holders.
            holder.campgroundTitleLayout.setBackgroundResource(R.drawable.campground_cell_red_stripe);
            holder.campgroundTitleTextView.setTextColor(ContextCompat.getColor(_ctx, R.color.gse_text_light));
            holder.cityStateTextView.setTextColor(ContextCompat.getColor(_ctx, R.color.gse_text_light));
            holder.distanceTextView.setTextColor(ContextCompat.getColor(_ctx, R.color.gse_text_light));

            holder.nonFeaturedSeparator.setVisibility(View.GONE);
        }

        holder.campgroundTitleTextView.setText(campground.getName());
        holder.cityStateTextView.setText(campground.getCity() + ", " + campground.getState());

        // Do not show the ratings if there aren't any
        if (campground.getFacilitiesRating().equals(0f)) {
            holder.facilityRatingRelativeLayout.setVisibility(View.GONE);
            holder.restroomRatingRelativeLayout.setVisibility(View.GONE);
            holder.appealRatingRelativeLayout.setVisibility(View.GONE);
        } else {
            holder.facilityRatingRelativeLayout.setVisibility(View.VISIBLE);
            holder.restroomRatingRelativeLayout.setVisibility(View.VISIBLE);
            holder.appealRatingRelativeLayout.setVisibility(View.VISIBLE);
            holder.facilityRatingTextView.setText(campground.getFacilitiesRatingAsString());
            holder.restroomRatingTextView.setText(campground.get_RestroomRatingString());
            holder.appealRatingTextView.setText(campground.getAppealRatingAsString());
        }

        // set icon
        holder.parkIconImageView.setImageResource(campground.getParkType().icon);

        // set any applicable amenity icons
        if (holder.featuresLayout.getChildCount() > 0) {
            // clear any icons remaining from previous uses of the reused view holder
            holder.featuresLayout.removeAllViews();
        }

        // show up to 4 icons
        List<Integer> icons = getAmenitiesIconsToShow(campground);

        // For 6 icons iconLimit is 4 and the ellipsis is added below; for exactly 4 icons all four
        // show with no ellipsis; for 2, both show.
        int iconLimit = (icons.size() >= 4) ? 4 : icons.size();

        for (int i = 0; i < iconLimit; i++) {
            ImageView iconImageView = new ImageView(_ctx);
            iconImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // add image
            iconImageView.setImageResource(icons.get(i));

            // add image view for this view holder
            holder.featuresLayout.addView(iconImageView);
        }

        // set the ellipses thing
        if (icons.size() > 4) {
            ImageView iconImageView = new ImageView(_ctx);
            iconImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // add image
            iconImageView.setImageResource(R.drawable.resultsellipseicon);

            // add image view for this view holder
            holder.featuresLayout.addView(iconImageView);
        }
    }

    /**
     * Applies an arbitrary amount of filters to the current listing of campgrounds.
     *
     * @param filters - A hash set of filters.
     */
    public void applyFilters(Set<FilterBy> filters, Location searchCenter) {
        // Filters the list currently on screen, so successive calls narrow it further instead of
        // starting again from the original results.
        this.searchCenter = searchCenter;
        FluentIterable<Campground> filtered = FluentIterable.from(campgrounds);

        // apply each predicate
        for (FilterBy filter : filters) {
            // Chaining filters means a campground must pass every predicate; an empty set keeps
            // them all.
            filtered = filtered.filter(filter.getPredicate());
        }

        // toList copies the lazy view first, which matters because updateItems clears campgrounds,
        // the source of that view, before adding the items.
        updateItems(filtered.toList(), this.searchCenter);
    }

    /**
     * An empty set changes nothing: no update, no redraw, and the search center is not replaced.
     */
    public void applyParkTypeFilters(Set<ParkType> types, Location searchCenter) {
        if (!types.isEmpty()) {
            // Gathering into a HashSet removes duplicates, and its iteration order, not the
            // current sort, sets the order of the new list.
            Set<Campground> filtered = new HashSet<>();
            for (Campground campground : campgrounds) {
                if (types.contains(campground.getParkType())) filtered.add(campground);
            }

            updateItems(Lists.newArrayList(filtered), searchCenter);
        }
    }

    /**
     * Sorts campgrounds in place; the comparator gets the new center so distance-based ordering
     * uses it.
     */
    public void applySort(SortBy sortOption, Location searchCenter) {
        this.searchCenter = searchCenter;
        // sort this adapter's modifiable data set
        Collections.sort(campgrounds, sortOption.getComparator(this.searchCenter));
        notifyDataSetChanged();
    }

    /**
     * Updates the listing of campgrounds, and inserts the original campground list if not already
     * present.  Sets the search center.
     *
     * @param items - The list of campgrounds to replace the currently held list.
     * @param searchCenter - The location the search was performed based around.
     */
    public void updateItems(List<Campground> items, Location searchCenter) {
        // The constructor already fills originalCampgrounds, so this only happens when the adapter
        // started with an empty list.
        if (originalCampgrounds.isEmpty()) {
            originalCampgrounds.addAll(items);
        }

        // set the search center
        this.searchCenter = searchCenter;

        // items must not be the campgrounds list itself, since it is cleared before the copy.
        campgrounds.clear();
        campgrounds.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Icons are added in a fixed order, so the first four in this order are the ones a card shows;
     * for example, offers, pets, swimming, wifi and big rig give offer, pets, swim and wifi plus
     * the ellipsis.
     */
    private List<Integer> getAmenitiesIconsToShow(Campground campground) {
        List<Integer> iconList = new ArrayList<>();

        if (campground.getOffersAvailable()) {
            iconList.add(R.drawable.resultsoffericon);
        }

        if (campground.getPamperedPets()) {
            iconList.add(R.drawable.resultspamppetsicon);
        }

        String petsPolicy = campground.getPetsPolicy();
        // Only these two exact, case-sensitive policy strings earn the pets icon.
        if (campground.getPetsPolicy() != null &&
                (petsPolicy.equals("Pets OK") ||
                        petsPolicy.equals("Pet Restrictions"))) {
            iconList.add(R.drawable.resultspetsicon);
        }

        if (campground.getSwimming()) {
            iconList.add(R.drawable.resultsswimicon);
        }

        // Any non-null internet value counts, whatever its content.
        if (campground.getInternet() != null) {
            iconList.add(R.drawable.resultswifiicon);
        }

        if (campground.getFiftyAmps()) {
            iconList.add(R.drawable.results50ampicon);
        }

        if (campground.getOpenAllYear()) {
            iconList.add(R.drawable.resultsallyearicon);
        }

        if (campground.getBigRigSites()) {
            iconList.add(R.drawable.resultsbigrigicon);
        }

        if (campground.getTentsPolicy() != null) {
            // Trimmed and lower-cased first, so spacing and letter case in the stored policy do
            // not matter.
            if (campground.getTentsPolicy().trim().toLowerCase().equals("tent camping allowed")) {
                iconList.add(R.drawable.resultstenticon);
            }
        }

        return iconList;
    }


    @Override
    public int getItemCount() {
        return campgrounds.size();
    }

    public List<Campground> getCampgrounds() {
        // The same live list the adapter draws from, not a copy.
        return this.campgrounds;
    }

    /**
     * The view holder class that defines UI components for each card.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onBindViewHolder; the click listener depends on it being bound before a tap.
         */
        protected Campground campground;
        protected RelativeLayout campgroundTitleLayout;
        protected TextView campgroundTitleTextView;
        protected TextView distanceTextView;
        protected TextView cityStateTextView;
        protected ImageView parkIconImageView;
        protected TextView facilityRatingTextView;
        protected TextView restroomRatingTextView;
        protected TextView appealRatingTextView;
        protected LinearLayout featuresLayout;
        protected ImageView campgroundThumbnailPlaceholder;
        protected View featuredStripIndicator;
        protected View nonFeaturedSeparator;
        protected RelativeLayout appealRatingRelativeLayout;
        protected RelativeLayout restroomRatingRelativeLayout;
        protected RelativeLayout facilityRatingRelativeLayout;
        protected ToggleButton favoriteImageView;
        protected ImageView starRatingImageView;
        protected ProgressBar thumbnailProgressBar;

        /**
         * Parses the card's XML layout and instantiates each UI component.
         *
         * @param v - The XML layout for each card.
         */
        public SearchResultViewHolder(View v) {
            // The listener is set once per holder and reads the campground field when tapped, so
            // it follows rebinding.
            super(v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the details of the tapped campground
                    Intent i = new Intent(v.getContext(), ParkDetailsActivity.class);
                    // ParkDetailsActivity receives the campground's id under the "CampgroundId"
                    // extra.
                    i.putExtra("CampgroundId", campground.getId());
                    v.getContext().startActivity(i);
                }
            });

            distanceTextView = (TextView) v.findViewById(R.id.distance_textview);
            campgroundTitleLayout = (RelativeLayout) v.findViewById(R.id.campground_title_layout);
            campgroundTitleTextView = (TextView) v.findViewById(R.id.campground_title_text_view);
            cityStateTextView = (TextView) v.findViewById(R.id.city_state_text_view);
            parkIconImageView = (ImageView) v.findViewById(R.id.park_icon_image_view);
            facilityRatingTextView = (TextView) v.findViewById(R.id.facility_rating_text_view);
            restroomRatingTextView = (TextView) v.findViewById(R.id.restroom_rating_text_view);
            appealRatingTextView = (TextView) v.findViewById(R.id.appeal_rating_text_view);
            featuresLayout = (LinearLayout) v.findViewById(R.id.amenities_icons_layout);
            campgroundThumbnailPlaceholder = (ImageView) v.findViewById(R.id.campground_thumbnail_placeholder);
            featuredStripIndicator = v.findViewById(R.id.featured_strip_indicator);
            // The separator shown only on non-premier cards.
            nonFeaturedSeparator = v.findViewById(R.id.line_break_1);
            appealRatingRelativeLayout = (RelativeLayout) v.findViewById(R.id.appeal_rating_relative_layout);
            restroomRatingRelativeLayout = (RelativeLayout) v.findViewById(R.id.restroom_rating_relative_layout);
            facilityRatingRelativeLayout = (RelativeLayout) v.findViewById(R.id.facility_rating_relative_layout);
            // A ToggleButton despite the field name; its checked state is the favourite flag.
            favoriteImageView = (ToggleButton) v.findViewById(R.id.favoriteImageView);
            starRatingImageView = (ImageView) v.findViewById(R.id.star_rating_image_view);
            thumbnailProgressBar = (ProgressBar) v.findViewById(R.id.thumbmail_progress_bar);
        }
    }
}
