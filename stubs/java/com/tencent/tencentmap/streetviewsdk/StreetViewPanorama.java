/*
 * Stand-in for the Tencent street view SDK (com.tencent.tencentmap.streetviewsdk), which no registry serves:
 * keeps the panorama's position, camera and settings for its StreetViewPanoramaView, and tells
 * the listeners set: finished once a position is set, the camera when a drag turns it.
 */
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewPanorama {

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(String streetName);
    }

    public interface OnStreetViewPanoramaFinishListner {
        void OnStreetViewPanoramaFinish(boolean isFinished);
    }

    public interface OnStreetViewPanoramaCameraChangeListener {
        void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
    }

    private final StreetViewPanoramaView view;
    private double latitude;
    private double longitude;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0);
    private boolean panning = true;
    private boolean indoorGuidance = true;
    private boolean streetNames = true;
    private boolean zoomGestures = true;
    private boolean userNavigation = true;
    private OnStreetViewPanoramaChangeListener changeListener;
    private OnStreetViewPanoramaFinishListner finishListener;
    private OnStreetViewPanoramaCameraChangeListener cameraListener;

    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    public void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        view.invalidate();
        view.post(() -> {
            if (finishListener != null) finishListener.OnStreetViewPanoramaFinish(true);
        });
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public StreetViewPanoramaCamera getCamera() {
        return camera;
    }

    public boolean isPanningGesturesEnabled() {
        return panning;
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panning = enabled;
    }

    public void setIndoorGuidanceEnabled(boolean enabled) {
        indoorGuidance = enabled;
    }

    public void setStreetNamesEnabled(boolean enabled) {
        streetNames = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigation = enabled;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public void setOnStreetViewPanoramaFinishListener(OnStreetViewPanoramaFinishListner listener) {
        finishListener = listener;
    }

    public void setOnStreetViewPanoramaCameraChangeListener(OnStreetViewPanoramaCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Turns the camera by the given degrees, when panning gestures are on; tilt stays within ±90. */
    void turn(float bearing, float tilt) {
        if (!panning) return;
        camera = new StreetViewPanoramaCamera((camera.bearing + bearing + 360) % 360,
                Math.max(-90, Math.min(90, camera.tilt + tilt)));
        if (cameraListener != null) cameraListener.onStreetViewPanoramaCameraChange(camera);
    }
}
