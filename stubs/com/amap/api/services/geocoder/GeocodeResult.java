// Stand-in for AMap's geocoding answer (the vendor's services cannot be reached from here). Only
// reverse geocoding is asked for here, so no such answer is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
