/*
 * Shows campgrounds around a city or around the device location, both as a card list and as map
 * markers. onCreate works out the city from the intent or by matching search text, and loadMap
 * waits for the map to load before calling loadResults or loadResultsNearMe. Each of these moves
 * the camera to a box sized by the selected distance plus padding. showNear then fetches
 * campgrounds for that box on a background task and caches them in a static map keyed by bounds,
 * filters and distance; onPostExecute feeds the adapter, the map markers and the ad banner. Camera
 * moves while the map is showing, and filter submissions through process, run the fetch again.
 */
package com.drarerel.gscamping.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Adapters.SearchResultsAdapter;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.CityResult;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkType;
import com.drarerel.gscamping.Data.SearchCriteria;
import com.drarerel.gscamping.Data.SearchResult;
import com.drarerel.gscamping.Data.SortBy;
import com.drarerel.gscamping.Enums.FilterBy;
import com.drarerel.gscamping.Fragments.MapLegendDialogFragment;
import com.drarerel.gscamping.Fragments.SearchFilterDialogFragment;
import com.drarerel.gscamping.LocationKit;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Reporting.Analytics;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SearchResultsActivity creates a MapView displaying several SearchResults
 */
public class SearchResultsActivity extends BaseSlidingMenuActivity implements
		SearchFilterDialogFragment.OnFilterSubmitListener {
	private static final String LOG_TAG = "Search Results Activity";


	private static final int ACTIVITY_LAYOUT = R.layout.search_results;
	private static final int TOOLBAR_COLOR = R.color.back_button_toolbar;

	/**
	 * Static, but onCreate overwrites it from the intent every time, with null when the extra is
	 * absent.
	 */
	private static CityResult cityResult;
	private String _searchTerm;
	/**
	 * Nullable; loadMap treats null the same as false.
	 */
	private Boolean _nearby;
	private GoogleMap _map;
	/**
	 * Lets the info window and click handlers find the campground behind a tapped marker; entries
	 * are added and removed together with campgroundOnScreen.
	 */
	private final HashMap<Marker, Campground> markerData = new HashMap<>();
	/**
	 * Keyed by campground id and used as a set: only the presence of a key matters, and it stops a
	 * campground from getting a second marker.
	 */
	private final HashMap<Integer, Boolean> campgroundOnScreen = new HashMap<>();
	private Boolean _mapVisible = false;
	private Boolean _adPageVisible = true;
	/**
	 * Both caches are static, so results outlive this activity. The shown code never removes
	 * entries. Fetch tasks on the thread pool share _nearCache, so it is a concurrent map.
	 */
	private static HashMap<String, SearchResult> _resultCache = new HashMap<>();
	private static ConcurrentHashMap<String, ArrayList<Campground>> _nearCache = new ConcurrentHashMap<>();
	final android.os.Handler timer = new android.os.Handler();
	/**
	 * Its toString is part of every near-cache key, and it is passed to the DAO query.
	 */
	private final SearchCriteria _filters = new SearchCriteria(SortBy.Featured, null, null);
	protected AlertDialog _legendAlert;
	private boolean _first = true;
	private boolean _mapHybrid = false;
	/**
	 * True while the last fetch returned more than DataAccess.MAX_RESULTS campgrounds and the list
	 * was emptied.
	 */
	private boolean _tooFar = false;

	/**
	 * Search radius in miles, replaced by process; getDistancePlusPadding adds SEARCH_PADDING, so
	 * the default searches 30 miles.
	 */
	private int _selectedDistance = 25;

	private final int SEARCH_PADDING = 5; // miles above the filter option to search.

	/**
	 * These fields are filled by ButterKnife.bind in onCreate and are null until then.
	 */
	@Bind(R.id.ad_image_view)
	ImageView adImageView;

	@Bind(R.id.number_of_results_txt_view)
	TextView numberOfResults;

	@Bind(R.id.filter_badge_tv)
	TextView filterBadgeTv;

	@Bind(R.id.spinner)
	ProgressBar spinner;

	@Bind(R.id.results_header)
	LinearLayout resultsHeader;

	@Bind(R.id.results_framelayout)
	FrameLayout resultsFrameLayout;

	@Bind(R.id.title)
	TextView titleView;

	@Bind(R.id.results_footer)
	RelativeLayout resultsFooterLayout;

	/**
	 * Created on first use by lazyLoadDao, which the background fetch also calls.
	 */
	protected DataAccess _dao;

	/**
	 * Start Flurry when we start the activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.on_session_start_string));
		Log.d(getString(R.string.log_flurry),getString(R.string.log_session_started) );
	}

	/**
	 * Stop flurry when we leave the screen.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * onCreate does a bunch of things, it starts the MapView and calls up the
	 * results based on the correct search criteria from the calling intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Binding here fills the @Bind fields before the map callbacks below use titleView,
        // spinner and the other views.
        ButterKnife.bind(this);
        // getExtras() must be non-null here; getBoolean falls back to false when the key is
        // absent.
        _nearby = getIntent().getExtras().getBoolean(getString(R.string.search_nearby));
        cityResult = getIntent().getParcelableExtra(getString(R.string.city_result));
        lazyLoadDao();

        // A city passed in the intent is logged as a recent search; otherwise the searchText extra
        // is resolved to a city. When neither is present, cityResult stays null.
        if (cityResult != null) {
            _dao.logRecentSearch(String.format(getString(R.string.city_state_format), cityResult.getCity(), cityResult.getState()));
        } else {
            String searchText = getIntent().getExtras().getString("searchText");
            if (searchText != null) {
                handleMultipleCityResults(searchText, _dao.search(searchText));
            }
        }

        findViewById(R.id.map_legend_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsInstance.logEvent(Category.Search_Results,Action.CLICK,getString(R.string.map_legend_button));
                showMapLegend();
            }
        });
        // Results load only after the map has loaded, so _map is set before zoomWithRadius or
        // zoomTo move its camera.
        loadMap(_nearby);
        final Button mapButton = (Button) findViewById(R.id.mapShowButton);
        // Toggles between map and list. The first tap shows the map, hides the card list and
        // relabels the button; the next tap hides the map again. Because onCameraChange refreshes
        // only while _mapVisible is true, camera moves do not start fetches in list mode.
        mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RelativeLayout map = (RelativeLayout) findViewById(R.id.map_layout);
				if (!_mapVisible) {
					map.setVisibility(View.VISIBLE);
					map.bringToFront();
					findViewById(R.id.map_cover).setVisibility(View.GONE);
					findViewById(R.id.map_legend_button).setVisibility(View.VISIBLE);
					findViewById(R.id.result_card_list).setVisibility(View.GONE);
					_mapVisible = true;
					mapButton.setText(R.string.list_view);
				} else {
					map.setVisibility(View.INVISIBLE);
					findViewById(R.id.result_card_list).setVisibility(View.VISIBLE);
					_mapVisible = false;
					mapButton.setText(R.string.map_view);
				}
			}
		});
    }

	/**
	 * Each call asks for the map again and installs a new load callback, so launchNearby can call
	 * it again to switch to nearby mode.
	 */
	private void loadMap(final Boolean nearby) {
		SupportMapFragment mf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mf.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				_map = googleMap;
				_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
					@Override
					public void onMapLoaded() {
						// A null flag counts as not nearby, so the city search path runs.
						if (nearby != null && nearby)
						{
							loadResultsNearMe();
						} else {
							loadResults();
						}
						// The legend button stays hidden until the map toggle shows it.
						findViewById(R.id.map_legend_button).setVisibility(View.INVISIBLE);
					}
				});

				_map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
					@Override
					public void onCameraChange(CameraPosition cameraPosition) {
                        Log.d(LOG_TAG, "Camera Changed");
						if(!_mapVisible) {
							return;
						}
						refreshResults(false);
					}
				});
			}
		});
	}

	/**
	 * Called only while cityResult is null. Every city result is checked against four forms, and
	 * the last match wins: the city alone, the state alone, "City, State" and "State City". For
	 * example, searchText "Austin, TX" matches the third form for city Austin and state TX. When
	 * nothing matches, the first result is used.
	 */
	private void handleMultipleCityResults(String searchText, SearchResult searchResult) {
		for (CityResult cr : searchResult.getCityResults()) {
			if (cr.getCity().trim().equals(searchText) ||
					cr.getState().trim().equals(searchText) ||
				String.format(Locale.US, "%s, %s", cr.getCity(), cr.getState()).equals(searchText)
					|| String.format(Locale.US, "%s %s", cr.getState(), cr.getCity()).equals(searchText)) {
				cityResult = cr;
			}
		}
		if (cityResult == null) {
			cityResult = searchResult.getCityResults()[0];
		}
	}

	private Location cityCenter;
	protected SearchResultsAdapter adapter = null;
    protected RecyclerView cardView = null;
	/**
	 * Centres the distance origin on the chosen city and installs an empty adapter. The zoom below
	 * then fills the adapter through showNear. With the default distance, the box extends 30 miles
	 * from the city in each direction.
	 */
	private void loadResults() {
		cityCenter = new Location("");
		String format = String.format(getString(R.string.city_state_format), cityResult.getCity(), cityResult.getState());
		titleView.setText(format);

		cityCenter.setLongitude(cityResult.getLongitude());
		cityCenter.setLatitude(cityResult.getLatitude());
		Log.i(LOG_TAG, Double.toString(cityResult.getLatitude()));
		cardView = (RecyclerView) findViewById(R.id.result_card_list);
        cardView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultsAdapter(new ArrayList<Campground>(), this, cityCenter);
        cardView.setAdapter(adapter);

		zoomWithRadius(cityResult.getLatitude(), cityResult.getLongitude(), getDistancePlusPadding());
	}

	private void loadResultsNearMe() {
        titleView.setText("");
        // In nearby mode, distances are measured from a copy of the device location, which the
        // map then moves; without a location it starts at 0, 0. Results start sorted by distance.
        Location here = LocationKit.INSTANCE.getLocation(this);
        cityCenter = here == null ? new Location("") : new Location(here);
        cardView = (RecyclerView) findViewById(R.id.result_card_list);
        cardView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultsAdapter(new ArrayList<Campground>(), this, LocationKit.INSTANCE.getLocation(this));
        cardView.setAdapter(adapter);
        currentSortBy = com.drarerel.gscamping.Enums.SortBy.DISTANCE;
        // Moves the camera around the device location and starts the fetch, or shows a
        // location-services dialog when no location is known.
        showNearby();
	}

    @Override
	public void onResume() {
		super.onResume();
		Analytics.getInstance().logEvent(getString(R.string.analytics_search_results_view));
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Each value is saved only when set, so onRestoreInstanceState reads the term back as null
		// when it was never saved.
		if (_searchTerm != null) {
			savedInstanceState.putString(getString(R.string.term), _searchTerm);
		}
		if (_nearby != null) {
			savedInstanceState.putBoolean(getString(R.string.search_nearby), _nearby);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		_searchTerm = savedInstanceState.getString(getString(R.string.term));
		// getBoolean returns false when nothing was saved, so a restored null flag becomes false.
		_nearby = savedInstanceState.getBoolean(getString(R.string.search_nearby));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Log.d(getString(R.string.log_on_create_options_menu), getString(R.string.one));
		getMenuInflater().inflate(R.menu.actionbar_menu, menu);
		// The flag is filled from the intent only if onCreate and the restore step left it null;
		// the search term, by contrast, is always replaced by the "query" extra, which may be
		// null.
		if (_nearby == null) {
			_nearby = getIntent().getBooleanExtra(getString(R.string.search_nearby), false);
		}
		if (_searchTerm == null) {
			Log.i(LOG_TAG, "query");
		}
		_searchTerm = getIntent().getStringExtra("query");
		Log.d(getString(R.string.log_on_create_options_menu), getString(R.string.two));
		_first = false;
		return true;
	}

	/**
	 * Handle action bar item clicks here. The Home button toggles the sliding
	 * menu and cancels any pending nearby search.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id){
			case R.id.menu_search:
				startActivity(new Intent(this, SearchActivity.class));
				return true;
			case R.id.menu_favorites:
                analyticsInstance.logEvent(Category.Navigation,Action.CLICK,"Favorites Button");
				startActivity(new Intent(getBaseContext(), FavoritesActivity.class));
				return true;
			case  android.R.id.home:
				menu.toggle();
				// Cancelling here stops an in-flight fetch from updating the list after the menu
				// opens.
				if(_showNearAsync != null) {
					_showNearAsync.cancel(true);
				}
				return true;
			default:
				Log.v(getString(R.string.test), getString(R.string.log_other));
		}
		// Unmatched items are also reported as handled.
		return true;
	}

	/**
	 * The single fetch allowed at a time; showNear cancels it before starting a replacement.
	 */
	private AsyncTask<Void, Void, ArrayList<Campground>> _showNearAsync;

	/**
	 * Marker update for the current visible region. A marker is removed when it lies outside the
	 * region or when the list is empty. A marker is then added for each listed campground whose id
	 * is not already on screen, so panning keeps markers that stay visible.
	 */
	private void displayCampgroundsOnMap(final ArrayList<Campground> wrappedCampgrounds, final Boolean cameraChanged) {
		if (this.isFinishing()) {
			return;
		}
		final Context context = this;
		SupportMapFragment mf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mf.getMapAsync(new OnMapReadyCallback() {
			@SuppressLint("MissingPermission")
			@Override
			public void onMapReady(GoogleMap map) {
				// The my-location layer is turned on only when both location permissions are
				// granted and a location is known.
				if (hasLocationPermissions(context) && LocationKit.INSTANCE.getLocation(context) != null) {
					map.setMyLocationEnabled(true);
				}
				LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
				// The keys are copied to an array first, because removing entries from markerData
				// while iterating its own key set would fail.
				Marker[] markers = markerData.keySet().toArray(new Marker[markerData.size()]);
				for (Marker marker : markers) {

					// An empty list removes every marker, whatever its position.
					if (!bounds.contains(marker.getPosition()) || wrappedCampgrounds.size() == 0) {
						Campground campground = markerData.get(marker);
						campgroundOnScreen.remove(campground.getId());
						marker.remove();
						markerData.remove(marker);
					}

				}

				for (int i = 0; i != wrappedCampgrounds.size(); ++i) {
					final Campground campground = wrappedCampgrounds.get(i);
					LatLng ll = new LatLng(campground.getLatitude(), campground.getLongitude());

					String campgroundName = campground.getName();
					// The icon resource comes from the campground's park type.
					int markerID = campground.getParkType().marker;

					if (!campgroundOnScreen.containsKey(campground.getId())) {
						campgroundOnScreen.put(campground.getId(), true);
						Marker marker = map.addMarker(new MarkerOptions().position(ll).title(campgroundName).icon(BitmapDescriptorFactory.fromResource(markerID)));
						markerData.put(marker, campground);
					}
				}

				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						Campground campground = markerData.get(marker);
						Intent intent = new Intent(getBaseContext(), ParkDetailsActivity.class);
						// The details screen receives the id as an int.
						intent.putExtra("CampgroundId", campground.getId().intValue());
						startActivity(intent);
					}
				});

				// One view is inflated once and refilled for each marker. Returning null from
				// getInfoWindow makes the map draw its default frame around these contents.
				map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
					private final View contents =
							getLayoutInflater().inflate(R.layout.info_window, null);

					public View getInfoContents(Marker marker) {
						Campground campground = markerData.get(marker);
						((TextView) contents.findViewById(R.id.txtName)).
								setText(campground.getName());
						TextView addressView = ((TextView) contents.findViewById(R.id.txtAddress));
						// The address line shows only when address, city and state together are
						// longer than three characters; for example "" + "Reno" + "NV" has length
						// 6 and is shown.
						if ((campground.getAddress() + campground.getCity() + campground.getState()).length() > 3) {
							addressView.setText(campground.getFulladdress());
							addressView.setVisibility(View.VISIBLE);
						} else {
							addressView.setVisibility(View.INVISIBLE);
						}

						return contents;
					}

					public View getInfoWindow (Marker marker) {
						return null;
					}
				});
			}
		});
	}

	/**
	 * Protected and marked for testing, so a test subclass can replace the permission check.
	 */
	@VisibleForTesting
	protected boolean hasLocationPermissions(final Context context) {
		// Both fine and coarse location must be granted.
		return (ActivityCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
				(ActivityCompat.checkSelfPermission(context,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
	}

	private void showMapLegend() {
		final FragmentManager fm = getSupportFragmentManager();
		MapLegendDialogFragment dialog = MapLegendDialogFragment.newInstance();
		dialog.show(fm, "map_legend");
	}

	/**
	 * The dialog opens with the current filters, sort and distance; its result comes back through
	 * process.
	 */
	private void showFilterDialog() {
		final FragmentManager fm = getSupportFragmentManager();
		SearchFilterDialogFragment dialog = SearchFilterDialogFragment.newInstance(_filtersSet, _parkTypeFilterSet);
		dialog.setSelectedDistance(_selectedDistance);
		dialog.setSelectedSortBy(currentSortBy);
		dialog.show(fm, "filler_dialog");
	}

	/**
	 * Without a known location only a dialog is shown and nothing is fetched. Otherwise a positive
	 * padded distance, such as 25 + 5 = 30, zooms to a box of that radius; a distance of zero or
	 * less falls back to zoom level 9.
	 */
	private void showNearby() {
		final Location currentLocation = LocationKit.INSTANCE.getLocation(this);
		double distanceInMiles = getDistancePlusPadding();
		if (currentLocation == null) {
			Log.d(getString(R.string.log_search_results), getString(R.string.debug_show_nearby_location) + currentLocation);
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title_location_services))
					.setMessage(getString(R.string.dialog_message_location_services_enabled))
					.show();
		} else {
			if (distanceInMiles > 0) {
				zoomWithRadius(currentLocation.getLatitude(), currentLocation.getLongitude(), distanceInMiles);
			} else {
				zoomTo(currentLocation.getLatitude(), currentLocation.getLongitude(), 9);
			}
		}
	}

	/**
	 * The northeast corner is reached by going radius miles east, then radius miles north; the
	 * southwest corner by going radius miles west, then radius miles south, using the negative
	 * distance at bearing 0. A 30 mile radius therefore gives a box about 60 miles on each side.
	 * The fetch is delayed only while the map is visible.
	 */
	private void zoomWithRadius(final double latitude, final double longitude, final double radius) {
		// CameraUpdateFactory needs the Maps library initialised before use.
		MapsInitializer.initialize(this);
		LatLng center = new LatLng(latitude, longitude);
		LatLng northeast = translateCoordinates(radius, translateCoordinates(radius, center, 90.0), 0.0);
		LatLng southwest = translateCoordinates(radius * -1, translateCoordinates(radius, center, -90.0), 0.0);
		LatLngBounds bounds = new LatLngBounds(southwest, northeast);

		CameraUpdate centerUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
		CameraUpdate zoom = CameraUpdateFactory.newLatLngBounds(bounds, 0);
		_map.moveCamera(centerUpdate);
		_map.moveCamera(zoom);
        showNear(bounds, _mapVisible);
	}

	/**
	 * Returns the great-circle destination point reached from origin after travelling distance miles
	 * along bearing degrees. Bearing 0 is north and 90 is east. A negative distance travels the
	 * opposite way.
	 */
	private LatLng translateCoordinates(double distance, LatLng origin, double bearing) {
		// Converts miles to metres, then to an angle in radians by dividing by the Earth radius in
		// metres. For example, 30 miles is 48280.2 m, or about 0.0075781 rad.
		distance = (distance * 1609.34) / 6371000.0;
		bearing = (bearing * Math.PI) / 180;
		double lat1 = (origin.latitude * Math.PI) / 180.0;
		double lng1 = (origin.longitude * Math.PI) / 180.0;
		// Worked case: from latitude 0 at bearing 90 with 0.0075781 rad, lat2 = asin(0 + 1 *
		// sin(d) * 0) = 0, and lng2 = atan2(sin(d), cos(d)) = d, about 0.434 degrees east. The
		// longitude is not wrapped into the range -180 to 180.
		double lat2 = Math.asin((Math.sin(lat1) * Math.cos(distance)) + (Math.cos(lat1) * Math.sin(distance)
				* Math.cos(bearing)));
		double lng2 = lng1 + Math.atan2(Math.sin(bearing) * Math.sin(distance) * Math.cos(lat1), Math.cos(distance)
				- Math.sin(lat1) * Math.sin(lat2));

		return new LatLng((lat2 * 180) / Math.PI, (lng2 * 180) / Math.PI);
	}

	/**
	 * Uses a fixed zoom level and then fetches for whatever region the map now shows.
	 */
	private void zoomTo(final double latitude, final double longitude, final int level) {

		MapsInitializer.initialize(this);
		final LatLng latLng = new LatLng(latitude, longitude);
		_map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, level));
        showNear(_map.getProjection().getVisibleRegion().latLngBounds, _mapVisible);
	}

	/**
	 * Always delays the fetch.
	 */
	private void showNear(final LatLngBounds bounds) {
		showNear(bounds, true);
	}

	@SuppressLint("NewApi")
	private void showNear(final LatLngBounds bounds, final boolean delay) {
		final int millis = delay ? 500 : 0;

		if(_showNearAsync != null) {
			_showNearAsync.cancel(true);
		}
		RecyclerView cardView = (RecyclerView) findViewById(R.id.result_card_list);
        cardView.setLayoutManager(new LinearLayoutManager(this));

		final Context ctx = this;
		_showNearAsync = new AsyncTask<Void, Void, ArrayList<Campground>>() {
			String[] adImgAndSite;
			@Override
			protected ArrayList<Campground> doInBackground(Void... voids) {
				// The hash is used only in log messages.
				int hash;
				if (_filters == null) {
					hash = 0;
				} else {
					hash = _filters.hashCode();
				}

				String query = _filters == null ? "" : _filters.toString();
				String key = bounds.toString() + query + _selectedDistance;

				// cancel(true) interrupts the worker, which ends this sleep early; the isCancelled
				// checks below then return null without querying.
				if (delay) {
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {
					}
				}

				ArrayList<Campground> campgrounds;
				// A cache hit skips the database and the cancellation checks.
				if (_nearCache.get(key) != null) {
					Log.d(getString(R.string.log_search_results), getString(R.string.debug_near_cache_previously_cached) + String.valueOf(bounds) + getString(R.string.string_with_filters) + String.valueOf(_filters));
					campgrounds = _nearCache.get(key);
                } else {
					Log.i(getString(R.string.log_search_results), getString(R.string.debug_near_cache_missing) + String.valueOf(bounds) + getString(R.string.string_with_filters) + hash + getString(R.string.string_fetching));
					Log.d(getString(R.string.log_search_results), getString(R.string.debug_near_cache_missing) + String.valueOf(bounds) + getString(R.string.string_with_filters) + hash + getString(R.string.string_fetching));
                    if (isCancelled()) {
                        return null;
                    }
					lazyLoadDao();

                    if (isCancelled()) {
                        return null;
                    }
					// The query takes the bounds, the filters, the current centre and the padded
					// radius; its result is cached even when it exceeds the display limit.
					campgrounds = _dao.getCampgroundsByBounds(bounds, _filters, new LatLng(cityCenter.getLatitude(), cityCenter.getLongitude()), getDistancePlusPadding());
					_nearCache.put(key, campgrounds);
					Log.d(getString(R.string.log_search_results), getString(R.string.debug_done_with_results) + campgrounds);
				}
				// The ad lookup uses the first campground's state, or a resource string when there
				// are no results.
				String state = getString(R.string.percentage_sign);
				if(!campgrounds.isEmpty()) {
					state = campgrounds.get(0).getState();
				}
				// The ad lookup runs on a cache hit as well; onPostExecute reads adImgAndSite.
				adImgAndSite = _dao.getAdImgAndSite(state);
				return campgrounds;
			}

			@Override
			protected void onPostExecute(ArrayList<Campground> campgrounds) {
				if (isCancelled()) {
					return;
				}
				// More than 100 results are not shown; the cached list is kept. A toast asks the
				// user to zoom in and _tooFar records the state.
				if (campgrounds.size() > DataAccess.MAX_RESULTS) {
                    Toast.makeText(ctx, getString(R.string.toast_please_zoom),Toast.LENGTH_SHORT).show();
					campgrounds = new ArrayList<>();
					_tooFar = true;
				} else {
					_tooFar = false;
				}
				// Items are replaced first, then sorted, then filtered by feature and by park
				// type. The count shown is the adapter's item count after these steps, and the
				// markers come from the adapter's campgrounds.
				adapter.updateItems(campgrounds, cityCenter);
				adapter.applySort(currentSortBy, cityCenter);
				adapter.applyFilters(_filtersSet, cityCenter);
				adapter.applyParkTypeFilters(_parkTypeFilterSet, cityCenter);
				numberOfResults.setText(String.valueOf(adapter.getItemCount()));
				displayCampgroundsOnMap((ArrayList<Campground>) adapter.getCampgrounds(), false);

				// An ad is shown only while the list is visible and the lookup returned at least
				// an image and a link.
				if (adImgAndSite.length >= 2 && !_mapVisible) {
					displayAd(adImgAndSite[0], adImgAndSite[1]);
				} else {
					hideAd();
				}
				showResultsUI();
			}
		};
		// On Honeycomb and later, the thread pool lets this fetch run beside other AsyncTasks
		// instead of queuing behind them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				_showNearAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
			_showNearAsync.execute();
		}
	}

    /**
     * Gives the ad's layout weight to the results frame. The visibility check keeps the weight
     * from being added twice; for example, ad weight 1 and results weight 4 become 5.
     */
    private void hideAd() {
        if (adImageView.getVisibility() != View.GONE) {
			adImageView.setVisibility(View.GONE);
			LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams)adImageView.getLayoutParams();
			LinearLayout.LayoutParams resultsLayoutParams = (LinearLayout.LayoutParams)resultsFrameLayout.getLayoutParams();
			resultsLayoutParams.weight += imageViewLayoutParams.weight;
        }
    }

    /**
     * Takes the ad's weight back from the results frame when the ad becomes visible, loads the
     * image on every call, and opens the link when a touch is released. The listener returns true,
     * so it consumes every touch on the ad.
     */
    private void displayAd(String imageUrl, final String adSiteURL) {
        if (!_mapVisible && adImageView.getVisibility() != View.VISIBLE) {
			adImageView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams)adImageView.getLayoutParams();
			LinearLayout.LayoutParams resultsLayoutParams = (LinearLayout.LayoutParams)resultsFrameLayout.getLayoutParams();
			resultsLayoutParams.weight -= imageViewLayoutParams.weight;
        }
        Picasso.with(this).load(imageUrl).fit().into(adImageView);
        final Context ctx = this;
        adImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent webIntent = new Intent(ctx, WebViewActivity.class);
					webIntent.putExtra(getString(R.string.link), adSiteURL);
					webIntent.putExtra(getString(R.string.caller), getString(R.string.advertisement));
					startActivity(webIntent);
				}
				return true;
			}
        });
    }

	/**
	 * Shows a given list without fetching. It moves the distance origin to the camera target,
	 * builds a padded box around it, and moves the camera to that box only when clearMap is set.
	 */
	private void refreshResults(final Boolean clearMap, final List<Campground> campgrounds) {
		showResultsUI();
		numberOfResults.setText(String.valueOf(campgrounds.size()));
		if (clearMap) {
			markerData.clear();
			campgroundOnScreen.clear();
			_map.clear();
		}
		double distanceInMiles = getDistancePlusPadding();
		LatLng cameraTarget = _map.getCameraPosition().target;
		cityCenter.setLongitude(cameraTarget.longitude);
		cityCenter.setLatitude(cameraTarget.latitude);

		LatLng northeast = translateCoordinates(distanceInMiles, translateCoordinates(distanceInMiles, cameraTarget, 90.0), 0.0);
		LatLng southwest = translateCoordinates(distanceInMiles * -1, translateCoordinates(distanceInMiles, cameraTarget, -90.0), 0.0);
		LatLngBounds bounds = new LatLngBounds(southwest, northeast);

		if (clearMap) {
			_map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
		}

		try {
			displayCampgroundsOnMap((ArrayList<Campground>) campgrounds, false);
		} catch (Exception ex) {
		}
	}

	/**
	 * Hides the spinner that the refresh methods show.
	 */
	private void showResultsUI() {
		resultsHeader.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.GONE);
	}

	/**
	 * Moves the distance origin to the camera target, then fetches for the region the map actually
	 * shows. This is the path taken on camera moves, which pass clearMap false.
	 */
	private void refreshResults(final Boolean clearMap) {
		spinner.setVisibility(View.VISIBLE);
        Log.d(LOG_TAG, "Results Refreshed");

		SupportMapFragment mf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

		if (clearMap) {
			markerData.clear();
			campgroundOnScreen.clear();
			_map.clear();
		}
		LatLng cameraTarget = _map.getCameraPosition().target;
		cityCenter.setLatitude(cameraTarget.latitude);
		cityCenter.setLongitude(cameraTarget.longitude);
		mf.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

				if (clearMap) {
					_map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
				}
				try {
                    showNear(bounds, _mapVisible);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Like refreshResults, except the region is a box of the padded distance around the camera
	 * target, so a new distance from the filter dialog resizes the search; for example, 50 miles
	 * searches 55 miles in each direction.
	 */
	private void refreshResultsWithDistance(final Boolean clearMap) {
		spinner.setVisibility(View.VISIBLE);
		Log.d(LOG_TAG, "Results Refreshed");

		SupportMapFragment mf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

		if (clearMap) {
			markerData.clear();
			campgroundOnScreen.clear();
			_map.clear();
		}
		double distanceInMiles = getDistancePlusPadding();
		LatLng cameraTarget = _map.getCameraPosition().target;
		cityCenter.setLatitude(cameraTarget.latitude);
		cityCenter.setLongitude(cameraTarget.longitude);
		LatLng northeast = translateCoordinates(distanceInMiles, translateCoordinates(distanceInMiles, cameraTarget, 90.0), 0.0);
		LatLng southwest = translateCoordinates(distanceInMiles * -1, translateCoordinates(distanceInMiles, cameraTarget, -90.0), 0.0);
		LatLngBounds bounds = new LatLngBounds(southwest, northeast);

		if (clearMap) {
			_map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
		}

		try {
			showNear(bounds, _mapVisible);
		} catch (Exception ex) {

		}
	}

    /**
     * For example, the default 25 gives 30.
     */
    private int getDistancePlusPadding() {
        return _selectedDistance + SEARCH_PADDING;
    }

    @Override
    protected int getActivityLayout() {
        return ACTIVITY_LAYOUT;
    }

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Switches to nearby mode only when a location is known; loadMap then installs a load callback
     * that calls loadResultsNearMe.
     */
    @Override
    protected void launchNearby() {
        if (LocationKit.INSTANCE.getLocation(this) != null) {
			_nearby = true;
			loadMap(_nearby);
            menu.toggle();
        }
    }

	/**
	 * Creates the DAO on the first call only; later calls reuse it.
	 */
	protected void lazyLoadDao() {
		if (_dao == null) {
			_dao = new DataAccess(this);
		}
	}

	@Override
	protected int getToolbarColor() {
        return TOOLBAR_COLOR;
	}

	/**
	 * Keeps the screen locked to portrait orientation.
     */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
			// Requests portrait again after every configuration change.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Both sets start empty and are replaced with the sets submitted through process.
	 */
	private Set<FilterBy> _filtersSet = EnumSet.noneOf(FilterBy.class);
	private Set<ParkType> _parkTypeFilterSet = EnumSet.noneOf(ParkType.class);

	@OnClick(R.id.filter_button)
	public void onClick() {
		showFilterDialog();
	}

	private com.drarerel.gscamping.Enums.SortBy currentSortBy = com.drarerel.gscamping.Enums.SortBy.FEATURED;

	@Override
	public void process(final Set<FilterBy> filters, final Set<ParkType> parkTypes, final com.drarerel.gscamping.Enums.SortBy sortType, final int selectedDistance) {
		Log.d(getLogTag(), String.format("Selected Distance %d", selectedDistance));

		if (filters.isEmpty() && parkTypes.isEmpty()) {
			filterBadgeTv.setVisibility(View.GONE);
		} else {
			int count = 0;
			boolean hasRegular = false;
			for (ParkType parkType : parkTypes) {
				if (parkType == ParkType.RegularPark ||
						parkType == ParkType.AdvertisingPark ||
						parkType == ParkType.NonFeaturedPark) {
					if (!hasRegular) {
						++count;
						hasRegular = true;
					}
				} else {
					++count;
				}
			}
			filterBadgeTv.setVisibility(View.VISIBLE);
			filterBadgeTv.setText(String.valueOf(filters.size() + count));
		}

		_filtersSet = filters;
		_parkTypeFilterSet = parkTypes;
		currentSortBy = sortType;
		_selectedDistance = selectedDistance;
		// Stores the new settings before the refresh, because the fetch reads them; the map is
		// cleared and refetched around the camera target.
		refreshResultsWithDistance(true);
	}

    @OnClick(R.id.title)
    public void onTitleClick() {
        analyticsInstance.logEvent(Category.Navigation,Action.CLICK,"Search Term");
        startActivity(new Intent(getBaseContext(), SearchActivity.class));
    }

	/**
	 * Null until one of the load methods runs after the map has loaded.
	 */
	public SearchResultsAdapter getAdapter() {
		return adapter;
	}


	/**
	 * False for a null or hidden view; otherwise true when some part of the view has a visible
	 * rectangle on screen.
	 */
	public static boolean isOnScreen(View view) {
		if(view == null) {
			return false;
		}
		if(!view.isShown()) {
			return false;
		}
		final Rect screen = new Rect();
		return view.getGlobalVisibleRect(screen);
	}
}
