/*
 * Supplies fixed coordinate data for map drawing: one ordered route of Baidu map-API LatLng
 * points, and several lists of four-corner shapes. Every method is static, keeps no state and
 * builds new ArrayList objects on each call, so a caller may change what it gets back without
 * affecting later calls. The getList methods return raw List values whose elements are themselves
 * lists, so callers must cast each element. getList holds trace-model LatLng objects while the
 * rest hold map-API LatLng objects, and the two classes cannot be used in place of each other. No
 * method takes input, so every result depends only on the literals written below.
 */
package com.velvolio.szsports.config;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields and declares no constructor; everything is reached through static calls on the
 * class name, and an instance made with the default constructor has nothing of its own to offer.
 */
public class PonitInfo {

    /**
     * Returns 145 map-API points in a typed List, each built with latitude first and longitude
     * second. The path runs roughly east, then north, then west, then south, staying inside
     * latitude 31.293032 to 31.336022 and longitude 120.610822 to 120.652472.
     */
    public static List<LatLng> getLats() {

        // ArrayList keeps insertion order, so the order of the adds below is exactly the order a
        // caller iterates; moving a line changes the shape traced.
        List<LatLng> latPoints = new ArrayList<LatLng>();
        // First leg: latitude creeps up from 31.293084 to 31.296592 while longitude rises from
        // 120.621683 to 120.652472, the easternmost value in the whole list.
        latPoints.add(new LatLng(31.293084, 120.621683));
        latPoints.add(new LatLng(31.293192, 120.622769));
        latPoints.add(new LatLng(31.293234, 120.623713));
        latPoints.add(new LatLng(31.293338, 120.624842));
        latPoints.add(new LatLng(31.293469, 120.625909));
        latPoints.add(new LatLng(31.293493, 120.627322));
        latPoints.add(new LatLng(31.293655, 120.628101));
        latPoints.add(new LatLng(31.293724, 120.629049));
        latPoints.add(new LatLng(31.293774, 120.630073));
        latPoints.add(new LatLng(31.293685, 120.631685));
        latPoints.add(new LatLng(31.293955, 120.632669));
        latPoints.add(new LatLng(31.294164, 120.633608));
        latPoints.add(new LatLng(31.294144, 120.634672));
        latPoints.add(new LatLng(31.294168, 120.635498));
        latPoints.add(new LatLng(31.294233, 120.636873));
        latPoints.add(new LatLng(31.294661, 120.637785));
        latPoints.add(new LatLng(31.294623, 120.638818));
        latPoints.add(new LatLng(31.294719, 120.639869));
        latPoints.add(new LatLng(31.294878, 120.640906));
        latPoints.add(new LatLng(31.294974, 120.642043));
        latPoints.add(new LatLng(31.295089, 120.643116));
        latPoints.add(new LatLng(31.295217, 120.644113));
        latPoints.add(new LatLng(31.295321, 120.645151));
        latPoints.add(new LatLng(31.295471, 120.646283));
        latPoints.add(new LatLng(31.295602, 120.647325));
        latPoints.add(new LatLng(31.295795, 120.648358));
        latPoints.add(new LatLng(31.295961, 120.649323));
        latPoints.add(new LatLng(31.296112, 120.650343));
        latPoints.add(new LatLng(31.296393, 120.651623));
        latPoints.add(new LatLng(31.296592, 120.652472));
        // Longitude starts falling back here while latitude climbs, so the path turns north, with
        // steps of roughly 0.0009 degrees of latitude between most neighbours.
        latPoints.add(new LatLng(31.296868, 120.651472));
        latPoints.add(new LatLng(31.297971, 120.651212));
        latPoints.add(new LatLng(31.298854, 120.650972));
        latPoints.add(new LatLng(31.299764, 120.651035));
        latPoints.add(new LatLng(31.300632, 120.650877));
        latPoints.add(new LatLng(31.301515, 120.650734));
        latPoints.add(new LatLng(31.302406, 120.650617));
        latPoints.add(new LatLng(31.303316, 120.650541));
        latPoints.add(new LatLng(31.304188, 120.650365));
        latPoints.add(new LatLng(31.305083, 120.650204));
        latPoints.add(new LatLng(31.306394, 120.650078));
        latPoints.add(new LatLng(31.307335, 120.649882));
        latPoints.add(new LatLng(31.308288, 120.649746));
        latPoints.add(new LatLng(31.308947, 120.649352));
        latPoints.add(new LatLng(31.309861, 120.648969));
        latPoints.add(new LatLng(31.310742, 120.648834));
        latPoints.add(new LatLng(31.311596, 120.648636));
        latPoints.add(new LatLng(31.312499, 120.648432));

        // Latitude jumps from 31.312499 to 31.318673 across the blank line, a gap of 0.006174
        // degrees, about seven times the usual step of roughly 0.0009, so these two points are
        // joined by a much longer straight stretch than their neighbours.
        latPoints.add(new LatLng(31.318673, 120.647055));
        latPoints.add(new LatLng(31.319533, 120.646835));
        latPoints.add(new LatLng(31.320462, 120.646593));
        latPoints.add(new LatLng(31.321225, 120.646076));
        latPoints.add(new LatLng(31.322089, 120.645721));
        latPoints.add(new LatLng(31.322976, 120.645488));
        latPoints.add(new LatLng(31.323975, 120.645676));
        latPoints.add(new LatLng(31.324704, 120.645977));
        latPoints.add(new LatLng(31.325452, 120.646593));
        latPoints.add(new LatLng(31.326284, 120.646956));
        latPoints.add(new LatLng(31.327218, 120.646916));
        latPoints.add(new LatLng(31.327742, 120.646826));
        latPoints.add(new LatLng(31.328932, 120.646597));
        latPoints.add(new LatLng(31.329822, 120.646552));
        latPoints.add(new LatLng(31.330761, 120.646548));
        latPoints.add(new LatLng(31.331644, 120.646332));
        latPoints.add(new LatLng(31.333402, 120.646045));
        latPoints.add(new LatLng(31.334258, 120.645802));
        latPoints.add(new LatLng(31.334921, 120.645672));
        latPoints.add(new LatLng(31.335866, 120.645277));
        // Near latitude 31.3359 the path turns from north to west: longitude begins falling from
        // 120.645232 while latitude barely changes.
        latPoints.add(new LatLng(31.335897, 120.645232));
        latPoints.add(new LatLng(31.335972, 120.644192));
        latPoints.add(new LatLng(31.335893, 120.643166));
        latPoints.add(new LatLng(31.335673, 120.642034));
        latPoints.add(new LatLng(31.335685, 120.641037));
        latPoints.add(new LatLng(31.335839, 120.639923));
        latPoints.add(new LatLng(31.336022, 120.638926));

        // Western leg along the northern edge: longitude drops by about 0.001 per point from
        // 120.637861 towards 120.616 while latitude drifts down slowly.
        latPoints.add(new LatLng(31.335881, 120.637861));
        latPoints.add(new LatLng(31.335746, 120.636752));
        latPoints.add(new LatLng(31.335582, 120.635871));
        latPoints.add(new LatLng(31.335392, 120.634362));
        latPoints.add(new LatLng(31.335349, 120.633248));
        latPoints.add(new LatLng(31.335334, 120.632161));
        latPoints.add(new LatLng(31.335172, 120.631178));
        latPoints.add(new LatLng(31.334871, 120.630149));
        latPoints.add(new LatLng(31.334692, 120.629212));
        latPoints.add(new LatLng(31.334497, 120.628112));
        latPoints.add(new LatLng(31.334312, 120.627095));
        latPoints.add(new LatLng(31.334112, 120.626012));
        latPoints.add(new LatLng(31.333934, 120.625056));
        latPoints.add(new LatLng(31.333757, 120.623962));
        latPoints.add(new LatLng(31.333626, 120.622981));
        latPoints.add(new LatLng(31.333487, 120.621921));
        latPoints.add(new LatLng(31.333337, 120.620838));
        latPoints.add(new LatLng(31.333086, 120.619976));
        latPoints.add(new LatLng(31.332992, 120.618781));
        latPoints.add(new LatLng(31.332835, 120.617761));
        latPoints.add(new LatLng(31.332673, 120.616737));
        // This coordinate is added on two consecutive lines, so the point appears twice in a row
        // and the step between those two entries has zero length; the 145 count includes both
        // copies.
        latPoints.add(new LatLng(31.332103, 120.615884));
        latPoints.add(new LatLng(31.332103, 120.615884));
        latPoints.add(new LatLng(31.329866, 120.614227));
        latPoints.add(new LatLng(31.329585, 120.613142));
        latPoints.add(new LatLng(31.329346, 120.612053));
        latPoints.add(new LatLng(31.329172, 120.611127));
        // The westernmost longitude, 120.610822, is reached here; from this point on the path
        // heads south, with latitude falling from 31.328451 on almost every step.
        latPoints.add(new LatLng(31.328451, 120.610822));
        latPoints.add(new LatLng(31.327418, 120.610939));
        latPoints.add(new LatLng(31.326523, 120.611069));
        latPoints.add(new LatLng(31.325648, 120.611159));
        latPoints.add(new LatLng(31.324727, 120.611361));
        latPoints.add(new LatLng(31.323832, 120.611451));
        latPoints.add(new LatLng(31.322961, 120.611419));
        latPoints.add(new LatLng(31.322093, 120.611069));
        latPoints.add(new LatLng(31.321229, 120.610862));
        latPoints.add(new LatLng(31.320493, 120.611563));
        latPoints.add(new LatLng(31.319756, 120.611622));
        latPoints.add(new LatLng(31.318839, 120.611801));
        latPoints.add(new LatLng(31.317767, 120.611958));
        latPoints.add(new LatLng(31.316972, 120.612093));
        latPoints.add(new LatLng(31.316039, 120.612304));
        latPoints.add(new LatLng(31.315322, 120.612403));
        latPoints.add(new LatLng(31.314585, 120.612506));
        latPoints.add(new LatLng(31.313671, 120.613104));
        latPoints.add(new LatLng(31.313008, 120.613935));
        latPoints.add(new LatLng(31.312576, 120.614802));
        latPoints.add(new LatLng(31.312013, 120.615641));
        latPoints.add(new LatLng(31.311165, 120.615879));
        latPoints.add(new LatLng(31.310332, 120.616293));
        latPoints.add(new LatLng(31.309568, 120.616863));
        latPoints.add(new LatLng(31.308743, 120.617332));
        latPoints.add(new LatLng(31.307929, 120.617681));
        latPoints.add(new LatLng(31.307038, 120.618042));
        latPoints.add(new LatLng(31.306101, 120.617919));
        latPoints.add(new LatLng(31.305272, 120.618233));
        latPoints.add(new LatLng(31.304354, 120.618417));
        latPoints.add(new LatLng(31.303542, 120.618572));
        latPoints.add(new LatLng(31.302549, 120.618534));
        latPoints.add(new LatLng(31.301596, 120.618597));
        latPoints.add(new LatLng(31.300794, 120.618893));
        latPoints.add(new LatLng(31.300007, 120.619192));
        latPoints.add(new LatLng(31.299205, 120.619446));
        latPoints.add(new LatLng(31.298202, 120.619733));
        latPoints.add(new LatLng(31.297323, 120.619868));
        latPoints.add(new LatLng(31.296355, 120.620034));
        latPoints.add(new LatLng(31.295552, 120.620205));
        latPoints.add(new LatLng(31.294673, 120.620343));
        latPoints.add(new LatLng(31.293743, 120.620533));
        // The last point stops short of the first: latitude 31.293032 against 31.293084 and
        // longitude 120.620811 against 120.621683. The first point is not appended again, so a
        // caller that needs a closed outline must join the two ends itself.
        latPoints.add(new LatLng(31.293032, 120.620811));
        return latPoints;
    }
    /**
     * Returns a raw List of 20 inner lists, each holding four trace-model LatLng objects that all
     * share the coordinates (31.330399, 120.614024). Since every corner coincides, each inner list
     * describes a single point with zero area. Those coordinates equal the first corner of the
     * first shape in getList3.
     */
    public static List getList(){
        // Raw type: the compiler checks no element types, so a caller reading list.get(i) must
        // cast it to List<com.baidu.trace.model.LatLng>, and a wrong cast fails only at run time
        // with ClassCastException.
        List list = new ArrayList();
        // The fully qualified name is required because the imported LatLng is the map-API class;
        // the raw new ArrayList() brings an unchecked-conversion warning but stores the same
        // objects.
        List<com.baidu.trace.model.LatLng> lat1 = new ArrayList();
        lat1.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat1.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat1.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat1.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        // Each inner list is a separate object added by reference, and every LatLng is newly
        // constructed, so no two entries share an instance even though their values match. The
        // same five-statement pattern repeats twenty times.
        list.add(lat1);
        List<com.baidu.trace.model.LatLng> lat2 = new ArrayList();
        lat2.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat2.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat2.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat2.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat2);
        List<com.baidu.trace.model.LatLng> lat3 = new ArrayList();
        lat3.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat3.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat3.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat3.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat3);
        List<com.baidu.trace.model.LatLng> lat4 = new ArrayList();
        lat4.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat4.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat4.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat4.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat4);
        List<com.baidu.trace.model.LatLng> lat5 = new ArrayList();
        lat5.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat5.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat5.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat5.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat5);
        List<com.baidu.trace.model.LatLng> lat6 = new ArrayList();
        lat6.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat6.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat6.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat6.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat6);
        List<com.baidu.trace.model.LatLng> lat7 = new ArrayList();
        lat7.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat7.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat7.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat7.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat7);
        List<com.baidu.trace.model.LatLng> lat8 = new ArrayList();
        lat8.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat8.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat8.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat8.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat8);
        List<com.baidu.trace.model.LatLng> lat9 = new ArrayList();
        lat9.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat9.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat9.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat9.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat9);
        List<com.baidu.trace.model.LatLng> lat10 = new ArrayList();
        lat10.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat10.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat10.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat10.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat10);
        List<com.baidu.trace.model.LatLng> lat11 = new ArrayList();
        lat11.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat11.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat11.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat11.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat11);
        List<com.baidu.trace.model.LatLng> lat12= new ArrayList();
        lat12.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat12.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat12.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat12.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat12);
        List<com.baidu.trace.model.LatLng> lat13 = new ArrayList();
        lat13.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat13.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat13.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat13.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat13);
        List<com.baidu.trace.model.LatLng> lat14 = new ArrayList();
        lat14.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat14.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat14.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat14.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat14);
        List<com.baidu.trace.model.LatLng> lat15 = new ArrayList();
        lat15.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat15.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat15.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat15.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat15);
        List<com.baidu.trace.model.LatLng> lat16= new ArrayList();
        lat16.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat16.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat16.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat16.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat16);
        List<com.baidu.trace.model.LatLng> lat17= new ArrayList();
        lat17.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat17.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat17.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat17.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat17);
        List<com.baidu.trace.model.LatLng> lat18= new ArrayList();
        lat18.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat18.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat18.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat18.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat18);
        List<com.baidu.trace.model.LatLng> lat19= new ArrayList();
        lat19.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat19.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat19.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat19.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat19);
        List<com.baidu.trace.model.LatLng> lat20 = new ArrayList();
        lat20.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat20.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat20.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        lat20.add(new com.baidu.trace.model.LatLng(31.330399, 120.614024));
        list.add(lat20);
        // The outer list has size 20 here; index i holds the group named lat(i+1), so lat1 sits at
        // index 0 and lat20 at index 19.
        return list;
    }
    /**
     * Returns a raw List with one four-corner map-API shape. Its longitudes, 120.737065 to
     * 120.746605, lie wholly east of the 120.610822 to 120.652472 span used by getLats, so the
     * shape cannot overlap that route.
     */
    public static List getList2(){
        List mList =new ArrayList();
        // Even with a single shape, the result is wrapped in an outer list, giving the same
        // list-of-lists layout as getList3, so callers can loop over either result the same way.
        List<LatLng> list2= new ArrayList();
        list2.add(new LatLng(31.264509, 120.737065));
        list2.add(new LatLng(31.261276, 120.738880));
        list2.add(new LatLng(31.263730, 120.746605));
        list2.add(new LatLng(31.266886, 120.745375));
        mList.add(list2);
        return mList;
    }

    /**
     * Returns one four-corner map-API shape spanning latitude 31.307458 to 31.310802 and longitude
     * 120.630598 to 120.633414. That box lies inside the bounding box of the getLats route.
     */
    public static List getList4(){
        List mList =new ArrayList();
        List<LatLng> list1= new ArrayList();
        // Corners go north-west, south-west, south-east, north-east: latitude drops from 31.310679
        // to 31.307458, longitude then rises to 120.633414, and latitude climbs back to 31.310802.
        list1.add(new LatLng(31.310679, 120.630598));
        list1.add(new LatLng(31.307458, 120.631034));
        list1.add(new LatLng(31.307559, 120.633414));
        list1.add(new LatLng(31.310802, 120.632992));
        // Only four entries are stored; the first corner is not repeated at the end.
        mList.add(list1);
        return mList;
    }
    /**
     * Returns a raw List of 20 four-corner map-API shapes, most of them narrow strips laid along
     * stretches of the getLats route. For example, the fourteenth spans longitude 120.620537 to
     * 120.651807 at latitudes 31.292663 to 31.296868, the same band as the route's first leg.
     * Several neighbouring strips meet at exactly equal corner coordinates.
     */
    public static List getList3(){
        List list =new ArrayList();
        List<LatLng> lat1= new ArrayList();
        // This first corner has the same coordinates that getList repeats in all of its entries.
        lat1.add(new LatLng(31.330399, 120.614024));
        lat1.add(new LatLng(31.329855, 120.614842));
        lat1.add(new LatLng(31.332762, 120.615803));
        lat1.add(new LatLng(31.332282, 120.616674));
        list.add(lat1);
        List<LatLng> lat2= new ArrayList();
        lat2.add(new LatLng(31.329315, 120.610512));
        lat2.add(new LatLng(31.328482, 120.610889));
        lat2.add(new LatLng(31.329624, 120.614289));
        lat2.add(new LatLng(31.330564, 120.614191));
        list.add(lat2);
        List<LatLng> lat3= new ArrayList();
        lat3.add(new LatLng(31.328906, 120.611258));
        lat3.add(new LatLng(31.328879, 120.610247));
        lat3.add(new LatLng(31.322594, 120.610835));
        lat3.add(new LatLng(31.322656, 120.611904));
        list.add(lat3);
        List<LatLng> lat4= new ArrayList();
        lat4.add(new LatLng(31.322436, 120.611833));
        lat4.add(new LatLng(31.322795, 120.610907));
        lat4.add(new LatLng(31.321395, 120.610328));
        lat4.add(new LatLng(31.321048, 120.611271));
        list.add(lat4);
        List<LatLng> lat5= new ArrayList();
        lat5.add(new LatLng(31.321522, 120.611191));
        lat5.add(new LatLng(31.320909, 120.610401));
        lat5.add(new LatLng(31.320107, 120.611235));
        lat5.add(new LatLng(31.320686, 120.612057));
        list.add(lat5);
        List<LatLng> lat6= new ArrayList();
        lat6.add(new LatLng(31.320504, 120.612147));
        lat6.add(new LatLng(31.320319, 120.611132));
        lat6.add(new LatLng(31.313918, 120.612048));
        lat6.add(new LatLng(31.314138, 120.613104));
        list.add(lat6);
        List<LatLng> lat7= new ArrayList();
        lat7.add(new LatLng(31.314242, 120.613054));
        lat7.add(new LatLng(31.313841, 120.612066));
        lat7.add(new LatLng(31.313178, 120.612443));
        lat7.add(new LatLng(31.313482, 120.613481));
        list.add(lat7);
        List<LatLng> lat8= new ArrayList();
        lat8.add(new LatLng(31.313714, 120.613176));
        lat8.add(new LatLng(31.312858, 120.612592));
        lat8.add(new LatLng(31.311716, 120.615174));
        lat8.add(new LatLng(31.312514, 120.615686));
        list.add(lat8);
        List<LatLng> lat9= new ArrayList();
        lat9.add(new LatLng(31.312206, 120.616046));
        lat9.add(new LatLng(31.312071, 120.614954));
        lat9.add(new LatLng(31.310929, 120.615156));
        lat9.add(new LatLng(31.311049, 120.616234));
        list.add(lat9);
        List<LatLng> lat10= new ArrayList();
        lat10.add(new LatLng(31.311138, 120.616144));
        lat10.add(new LatLng(31.310862, 120.614954));
        lat10.add(new LatLng(31.307189, 120.618606));
        lat10.add(new LatLng(31.307034, 120.617074));
        list.add(lat10);
        List<LatLng> lat11= new ArrayList();
        lat11.add(new LatLng(31.307146, 120.618116));
        lat11.add(new LatLng(31.307011, 120.617016));
        lat11.add(new LatLng(31.304454, 120.617312));
        lat11.add(new LatLng(31.304643, 120.618435));
        list.add(lat11);
        List<LatLng> lat12= new ArrayList();
        // The first corner (31.307011, 120.617016) repeats the second corner of the previous
        // shape, so the two strips touch at that point.
        lat12.add(new LatLng(31.307011, 120.617016));
        lat12.add(new LatLng(31.304539, 120.617919));
        lat12.add(new LatLng(31.296621, 120.619185));
        lat12.add(new LatLng(31.296644, 120.620304));
        list.add(lat12);
        List<LatLng> lat13= new ArrayList();
        // The first two corners are the previous shape's last two in reverse order, so the two
        // strips share an edge exactly.
        lat13.add(new LatLng(31.296644, 120.620304));
        lat13.add(new LatLng(31.296621, 120.619185));
        lat13.add(new LatLng(31.292976, 120.620057));
        lat13.add(new LatLng(31.293153, 120.621197));
        list.add(lat13);
        List<LatLng> lat14= new ArrayList();
        // This strip runs about 0.031 degrees of longitude, far longer than most others here,
        // matching the long eastward first leg of getLats.
        lat14.add(new LatLng(31.293508, 120.620537));
        lat14.add(new LatLng(31.292663, 120.620676));
        lat14.add(new LatLng(31.295757, 120.651807));
        lat14.add(new LatLng(31.296868, 120.651529));
        list.add(lat14);
        List<LatLng> lat15= new ArrayList();
        // The first two corners reappear as the last two of the next shape, in reverse order, so
        // those strips share an edge.
        lat15.add(new LatLng(31.308288, 120.650352));
        lat15.add(new LatLng(31.308099, 120.649256));
        lat15.add(new LatLng(31.296991, 120.650945));
        lat15.add(new LatLng(31.297122, 120.652023));
        list.add(lat15);
        List<LatLng> lat16= new ArrayList();
        // Likewise, these first two corners are the next shape's last two in reverse order,
        // chaining the strips northward.
        lat16.add(new LatLng(31.316147, 120.648385));
        lat16.add(new LatLng(31.315904, 120.647221));
        lat16.add(new LatLng(31.308099, 120.649256));
        lat16.add(new LatLng(31.308288, 120.650352));
        list.add(lat16);
        List<LatLng> lat17= new ArrayList();
        lat17.add(new LatLng(31.323767, 120.646602));
        lat17.add(new LatLng(31.323628, 120.645447));
        lat17.add(new LatLng(31.315904, 120.647221));
        lat17.add(new LatLng(31.316147, 120.648385));
        list.add(lat17);
        List<LatLng> lat18= new ArrayList();
        lat18.add(new LatLng(31.325621, 120.647998));
        lat18.add(new LatLng(31.326076, 120.647136));
        lat18.add(new LatLng(31.323936, 120.645676));
        lat18.add(new LatLng(31.323582, 120.646552));
        list.add(lat18);
        List<LatLng> lat19= new ArrayList();
        // These western corners, near longitude 120.63908, come within about 0.0001 degrees of the
        // eastern corners of the next shape but do not equal them, unlike the exactly shared
        // corners elsewhere in this method.
        lat19.add(new LatLng(31.336440, 120.639087));
        lat19.add(new LatLng(31.335484, 120.639078));
        lat19.add(new LatLng(31.335307, 120.645384));
        lat19.add(new LatLng(31.336301, 120.645546));
        list.add(lat19);
        List<LatLng> lat20= new ArrayList();
        // This strip covers the northern leg of the route, from longitude about 120.6162 at its
        // western end to about 120.6392 at its eastern end.
        lat20.add(new LatLng(31.332866, 120.616176));
        lat20.add(new LatLng(31.332087, 120.616297));
        lat20.add(new LatLng(31.335496, 120.639177));
        lat20.add(new LatLng(31.336498, 120.639074));
        list.add(lat20);
        // Returns all 20 shapes in the order they were added; index i holds lat(i+1).
        return list;
    }

    /**
     * Returns one four-corner map-API shape spanning latitude 31.281446 to 31.282622 and longitude
     * 120.735570 to 120.737488. Like the getList2 shape it lies east of the getLats route, and it
     * lies north of that shape, whose latitudes stop at 31.266886.
     */
    public static List getList5() {
        List mList =new ArrayList();
        List<LatLng> list2= new ArrayList();
        list2.add(new LatLng(31.282622, 120.735660));
        list2.add(new LatLng(31.281446, 120.735570));
        list2.add(new LatLng(31.281511, 120.737456));
        list2.add(new LatLng(31.282472, 120.737488));
        // Wrapped in an outer list like getList2, so both return a one-element list of shapes.
        mList.add(list2);
        return mList;
    }
}
