/*
 * Builds a swipeable set of park detail tabs from intent extras and opens it on a requested tab. A
 * tab is added only when its list or data is present. During onCreate, getPagers builds the
 * PagerItem list in a fixed order and, as a side effect, fills pagePositionMap with title-to-index
 * entries. onCreate then hands the list to SectionsPagerAdapter and wires the ViewPager and
 * indicator. Finally it looks up the SelectedPage extra in the map, so getPagers must run before
 * that lookup.
 */
package com.drarerel.gscamping.Activities

import android.os.Bundle
import android.support.annotation.VisibleForTesting
import android.support.v4.view.ViewPager
import android.view.MenuItem
import butterknife.ButterKnife
import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator
import com.drarerel.gscamping.Adapters.SectionsPagerAdapter
import com.drarerel.gscamping.Data.SpecialProperties
import com.drarerel.gscamping.Fragments.SitesSubDetailsFragment
import com.drarerel.gscamping.Fragments.SubDetailsItemFragment
import com.drarerel.gscamping.Fragments.SubDetailsRentalsFragment
import com.drarerel.gscamping.Items.PagerItem
import com.drarerel.gscamping.Items.SitesParcel
import com.drarerel.gscamping.R
import com.drarerel.gscamping.Singletons.Action
import com.drarerel.gscamping.Singletons.Category
import com.drarerel.gscamping.Utils.UITools

open class ParkSubDetailsTabbedActivity : BaseDetailsActivity() {

    /**
     * The [android.support.v4.view.PagerAdapter] that will provide
     * fragments for each of the sections.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    /**
     * The [ViewPager] that will host the section contents.
     */
    private lateinit var mViewPager: ViewPager

    /**
     * Maps each shown tab's title to its index in the pager list. It is filled only by getPagers,
     * so it stays empty until that runs, and titles of skipped tabs have no key.
     */
    private val pagePositionMap = HashMap<String, Int>()

    /**
     * Tab order is fixed: Sites, Recreation, Policies, Rentals, Pampered Pets, Other Amenities &
     * Services, Seasonal Sites, with absent ones skipped. For example, with only policies and
     * seasonal sites present, Policies gets index 0 and Seasonal Sites index 1.
     */
    @VisibleForTesting
    protected fun getPagers(): List<PagerItem> {
        val pagers = ArrayList<PagerItem>()

        // With no extras at all, no tab is built and the map stays empty, so the pager has no
        // pages.
        if (intent.extras == null) {
            return emptyList()
        }

        val parcelable: SitesParcel =
            intent.extras.getParcelable(getString(R.string.SitesParcel))

        // Show the rentals tab if this park has rentals
        val showRentals = intent.getBooleanExtra("ShowRentals", false)

        if (!parcelable.isEmpty()) {
            val sitesTab = PagerItem("Sites", SitesSubDetailsFragment.newInstance(SINGLE_COL, parcelable))
            pagers.add(sitesTab)

            // Right after add, indexOf returns the new last position, pagers.size - 1, which stays
            // correct when earlier tabs were skipped.
            pagePositionMap[sitesTab.title] = pagers.indexOf(sitesTab)
        }

        // A missing list extra falls back to an empty list, so the tab is left out rather than the
        // lookup failing.
        val recreation =
                intent.getStringArrayListExtra("RecreationList") ?: ArrayList<String>()

        if (!recreation.isEmpty()) {
            val recreationTab = PagerItem("Recreation",
                    SubDetailsItemFragment.newInstance(TWO_COL, recreation, "Recreation"))
            pagers.add(recreationTab)

            pagePositionMap[recreationTab.title] = pagers.indexOf(recreationTab)
        }

        val policies = intent.getStringArrayListExtra("PolicyList") ?: ArrayList<String>()

        if (!policies.isEmpty()) {
            val policiesTab = PagerItem("Policies",
                    SubDetailsItemFragment.newInstance(SINGLE_COL, policies, "Policies"))
            pagers.add(policiesTab)

            pagePositionMap[policiesTab.title] = pagers.indexOf(policiesTab)
        }

        val specialProperties: SpecialProperties? =
            intent.extras?.getParcelable(getString(R.string.SpecialProperties))

        // The Rentals tab needs both the ShowRentals flag and a SpecialProperties parcel; if
        // either is missing, it is left out.
        if (showRentals && specialProperties != null) {
            val rentalsTab = PagerItem(
                    "Rentals", SubDetailsRentalsFragment.newInstance(specialProperties))
            pagers.add(rentalsTab)

            pagePositionMap[rentalsTab.title] = pagers.indexOf(rentalsTab)
        }

        val pamperedPets = intent.getStringArrayListExtra("PamperedPetsList")
                ?: ArrayList<String>()

        if (!pamperedPets.isEmpty()) {
            val pamperedPetsTab = PagerItem("Pampered Pets",
                    SubDetailsItemFragment.newInstance(SINGLE_COL, pamperedPets, "Pampered Pets"))
            pagers.add(pamperedPetsTab)

            pagePositionMap[pamperedPetsTab.title] = pagers.indexOf(pamperedPetsTab)
        }

        val otherAmenities =
            intent.getStringArrayListExtra("OtherAmenitiesList") ?: ArrayList<String>()

        if (!otherAmenities.isEmpty()) {
            val otherAmenitiesTab = PagerItem("Other Amenities & Services",
                    SubDetailsItemFragment.newInstance(
                            TWO_COL, otherAmenities, "Other Amenities & Services"))
            pagers.add(otherAmenitiesTab)

            pagePositionMap[otherAmenitiesTab.title] = pagers.indexOf(otherAmenitiesTab)
        }

        val seasonalSites = intent.getStringArrayListExtra("SeasonalSitesList")
                ?: ArrayList<String>()

        if (!seasonalSites.isEmpty()) {
            val seasonalSitesTab = PagerItem("Seasonal Sites",
                    SubDetailsItemFragment.newInstance(SINGLE_COL, seasonalSites, "Seasonal Sites"))
            pagers.add(seasonalSitesTab)

            pagePositionMap[seasonalSitesTab.title] = pagers.indexOf(seasonalSitesTab)
        }


        return pagers
    }

    override fun getLogTag(): String {
        return LOG_TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, getPagers())

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container) as ViewPager
        mViewPager.adapter = mSectionsPagerAdapter

        val indicator: CirclePageIndicator =
            ButterKnife.findById(this, R.id.indicator)

        // The indicator is initialised after the adapter is attached, so it is tied to a pager
        // that already has its pages.
        UITools.initIndicator(mViewPager, indicator)

        val title = intent.getStringExtra(getString(R.string.SelectedPage))
        // If SelectedPage is absent or names a tab that was skipped, containsKey is false and the
        // pager stays on page 0.
        if (pagePositionMap.containsKey(title)) {
            val pageNumber = pagePositionMap[title]
            pageNumber?.let {
                mViewPager.currentItem = it
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true
        }

        when (item.itemId) {
            android.R.id.home -> {
                // The back arrow is logged as a Navigation click before finish closes the
                // activity.
                analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Back Button")
                finish()
                return true
            }
            R.id.action_settings -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun getActivityLayout(): Int {
        return R.layout.activity_park_sub_details_tabbed
    }

    override fun getToolbarColor(): Int {
        return R.color.back_button_toolbar
    }

    /**
     * SINGLE_COL and TWO_COL are passed as the first argument to the fragment factories in
     * getPagers.
     */
    companion object {
        private val LOG_TAG = "Park Sub Details Activity"
        val SINGLE_COL = 1
        val TWO_COL = 2
    }
}
