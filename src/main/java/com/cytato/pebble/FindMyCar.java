package com.cytato.pebble;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the saved car position and the device's live position on a map, with the distance between
 * them.
 */
public class FindMyCar extends FragmentActivity{


	LocationManager locManager;
	GoogleMap mapa;
	Marker me,car;
	TextView positionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
     	actionBar.setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.find_my_car_main);  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);    
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		positionView = (TextView)findViewById(R.id.distance);
		
		// Coordinates are stored as strings. A missing key gives 0,0, which the code below treats
		// as "no car position saved". A non-numeric stored value throws NumberFormatException
		// here.
		LatLng carPosition = new LatLng(Double.parseDouble(prefs.getString("prefPebblePositionLat","0")), Double.parseDouble(prefs.getString("prefPebblePositionLng","0")));
		
		mapa = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

		car = mapa.addMarker(new MarkerOptions().position(carPosition).title("Here Is Your Car"));
		car.showInfoWindow();
		
		// A latitude of exactly 0 counts as unset, whatever the longitude.
		if(car.getPosition().latitude==0){
			car.setVisible(false); // to prevent falses lat, lon
			Toast.makeText(getBaseContext(), "Please, set your car position using Pebble Plus watchapp", 100).show();
		}
			
		// Starts on the car position but stays hidden until the first location fix moves it.
		me = mapa.addMarker(new MarkerOptions().position(carPosition).title("And Here Are You"));
		me.setVisible(false); //Mark to prevent zero distance on start
		

		// The camera targets 0.002 degrees north of the car, at zoom 16.
		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(new LatLng(carPosition.latitude+0.002, carPosition.longitude)).zoom(16).build();
		
		mapa.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		// Minimum interval is 500 ms and minimum distance is 0 m. Both providers feed the same
		// listener, so whichever reports last sets the marker.
		locManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 500, 0,locListener);
		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, locListener);

	}
	
	
	LocationListener locListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// A fix can arrive before the map is ready, so a null map skips the update.
			if (location != null && mapa != null){
				me.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
				me.setVisible(true);	
			if(car.getPosition().latitude!=0.0){
				// calcular returns km rounded to two decimals. Multiplying by 100000 and dividing
				// by 100.0 gives metres, e.g. 1.23 km -> 1230.0.
				positionView.setText(""+(Utils.calcular(location.getLatitude(),car.getPosition().latitude,location.getLongitude(),car.getPosition().longitude)*100000)/100.0);
			}
		}
		}

		// Sends a broadcast to the settings widget provider, which toggles GPS, when the GPS
		// provider is turned off.
		public void onProviderDisabled(String provider){
			if(LocationManager.GPS_PROVIDER.equals(provider)){
				Intent poke = new Intent();
				poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider" );
				poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
				poke.setData(Uri.parse("3")); 
				sendBroadcast(poke);
			}
		}

		public void onProviderEnabled(String provider){     

		}

		public void onStatusChanged(String provider, int status, Bundle extras){

		}
	};

	/**
	 * Updates stop on pause and are requested again in onResume. onCreate also requests them, so
	 * the listener is registered from both places on first start.
	 */
	@Override
	protected void onPause() { 
		super.onPause(); 
		locManager.removeUpdates(locListener); 
	} 

	@Override
	public void onResume() {
		super.onResume(); 

		locManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 500, 0,locListener);
		locManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 500, 0,locListener);    
	} 

	
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		// Up starts MainActivity as a new activity instead of finishing this one.
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		}
		// Every item is reported as handled, including unmatched ones.
		return true;
		} 

}
