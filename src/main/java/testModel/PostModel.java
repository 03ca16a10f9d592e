/*
 * Groups the five request models into one object through setters only; the fields are
 * package-private and nothing here reads or serializes them.
 */
package testModel;

public class PostModel {
    DeviceModel device;
    GeoModel    geo;
    MediaModel  media;
    NetworkModel network;
    PosModel    pos;


    public void setDevice(DeviceModel d){
        this.device = d;
    }

    public void setGeo(GeoModel g){
        this.geo = g;
    }

    public void setMedia(MediaModel m){
        this.media = m;
    }


    public void setNetwork(NetworkModel n){
        this.network = n;
    }


    public void setPos(PosModel p){
        this.pos = p;
    }
}
