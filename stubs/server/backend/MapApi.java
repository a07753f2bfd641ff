/*
 * Part of the backend stand-in (see Backend): the map module's map/* calls, and the
 * LBS search service (geocoder, suggestion, search) that the com.tencent.lbssearch stand-in asks,
 * all answered from the table map_points {id, type ("1".."8": sights, toilets, parking, hotels,
 * lodging, shops, housing, schools), title, X (latitude), Y (longitude), img, address, content}.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers handlers on the given Backend that each filter the map_points rows: a list by type, an
 * HTML detail page by id, reverse geocoding by the nearest row, and one shared keyword-and-region
 * search behind both place routes.
 */
class MapApi implements Backend.Api {

    /** Reverse geocoding gives the address of the nearest point within this many km. */
    static final double NEAR_KM = 20;

    @Override
    public void register(Backend b) {
        b.api("map/map_list", req -> {
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject r : b.rows("map_points", r -> Json.str(r, "type").equals(req.param("type")))) {
                JsonObject item = Json.copy(r);
                item.remove("type");
                item.remove("content");
                items.add(item);
            }
            return Reply.json(Json.code("10000", "ok", "map_list", Json.arr(items)));
        });
        b.api("map/map_detail", req -> {
            JsonObject r = b.row("map_points", "id", req.param("id"));
            if (r == null) return Reply.status(404, "no such place: " + req.param("id"));
            String title = Reply.escape(Json.str(r, "title"));
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><img src=\"" + Reply.escape(Json.str(r, "img"))
                    + "\" width=\"100%\"><p>" + Reply.escape(Json.str(r, "address")) + "</p><p>"
                    + Reply.escape(Json.str(r, "content")) + "</p></body></html>");
        });
        b.route("/ws/geocoder/v1", req -> {
            String[] at = req.param("location").split(",");
            double lat, lng;
            try {
                lat = Double.parseDouble(at[0]);
                lng = Double.parseDouble(at[1]);
            } catch (RuntimeException e) {
                return Reply.json(Json.obj("status", 1, "message", "location must be lat,lng"));
            }
            // Only a seeded point within NEAR_KM can give an address here, so any other location
            // answers status 1; a real reverse geocoder resolves an address for any location.
            JsonObject nearest = null;
            double best = NEAR_KM;
            for (JsonObject r : b.rows("map_points", r -> true)) {
                double d = km(lat, lng, Double.parseDouble(Json.str(r, "X")), Double.parseDouble(Json.str(r, "Y")));
                if (d <= best) {
                    best = d;
                    nearest = r;
                }
            }
            if (nearest == null) return Reply.json(Json.obj("status", 1, "message", "no address near this location"));
            return Reply.json(Json.obj("status", 0, "message", "ok", "result",
                    Json.obj("address", Json.str(nearest, "address"))));
        });
        Backend.Route places = req -> {
            String keyword = req.param("keyword").trim();
            if (keyword.isEmpty()) return Reply.json(Json.obj("status", 1, "message", "keyword is required"));
            List<JsonObject> data = new ArrayList<JsonObject>();
            for (JsonObject r : b.rows("map_points", r -> Json.str(r, "title").contains(keyword)
                    && Json.str(r, "address").contains(req.param("region")))) {
                data.add(Json.obj("title", Json.str(r, "title"), "address", Json.str(r, "address"), "location",
                        Json.obj("lat", Double.parseDouble(Json.str(r, "X")), "lng", Double.parseDouble(Json.str(r, "Y")))));
            }
            return Reply.json(Json.obj("status", 0, "message", "ok", "data", Json.arr(data)));
        };
        b.route("/ws/place/v1/suggestion", places);
        b.route("/ws/place/v1/search", places);
    }

    /** Distance in km between two positions in degrees (flat-earth, fine at city scale). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dy = (lat1 - lat2) * 111.2;
        double dx = (lng1 - lng2) * 111.2 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot(dx, dy);
    }
}
