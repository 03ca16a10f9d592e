package testModel;

/**
 * Location section of the ad request: latitude, longitude, accuracy in metres and the time of the
 * fix.
 */
public class GeoModel {

    private double lat;
    private double lng;
    private double accuracy;
    private long coord_time;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setCoord_time(long coord_time) {
        this.coord_time = coord_time;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("&lat=" + lat);
        sb.append("&lng=" + lng);
        sb.append("&accuracy=" + accuracy);
        sb.append("&coord_time=" + coord_time);
        return sb.toString();
    }
}
