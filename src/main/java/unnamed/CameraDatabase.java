/*
 * Holds a fixed in-memory table of camera models, each with a brand, a circle of confusion and a
 * sensor width and height, and answers lookups by the model's position in that table. Each model
 * names its brand by position in the brand array, so that array's order is what ties the two
 * together. Callers hold only the integer index: the selection canvas lists rows 0 to getCount()-1
 * in table order, and the settings store persists the chosen index, so inserting or reordering
 * models changes which camera a stored index names.
 */
package unnamed;

/**
 * Contains sensor size information about various cameras.
 */
public final class CameraDatabase {
    /**
     * One camera model
     */
    private final static class Camera
    {
        /**
         * A position in brands, not a name: 0 gives "Canon" and 3 gives "Nikon", so moving a brand
         * relabels every model that points at its old slot.
         */
        public int brandIndex;
        public String model;
        /**
         * Kept per model next to the sensor size; the table uses 0.019, 0.020 and 0.030, the
         * largest for the entries sized 36.0 by 24.0 or close to it.
         */
        public double circleOfConfusion;
        public double sensorWidth;
        public double sensorHeight;
        
        Camera(int brandIndex, String model, double circleOfConfusion, double sensorWidth, double sensorHeight) {
            this.brandIndex = brandIndex;
            this.model = model;
            this.circleOfConfusion = circleOfConfusion;
            this.sensorWidth = sensorWidth;
            this.sensorHeight = sensorHeight;
        }
    }
    
    /**
     * Brand names.
     * Must not be sorted.
     */
    private String[] brands = {
            "Canon", // 0
            "Fujifilm", // 1
            "Generic", // 2
            "Nikon", // 3
            "Pentax", // 4
            "Sony", // 5
    };
    
    /**
     * Camera models, grouped by brand.
     */
    private Camera[] cameras = {
            /* brand, model, circle of confusion, width, height  */
            new Camera(0, "1D", 0.023, 27.0, 17.8),
            new Camera(0, "1D Mk II", 0.023, 27.0, 17.8),
            new Camera(0, "1D Mk III", 0.023, 28.1, 18.7),
            new Camera(0, "1Ds", 0.030, 35.8, 23.8),
            new Camera(0, "1Ds Mk III", 0.030, 36.0, 24.0),
            new Camera(0, "5D", 0.030, 35.8, 23.9),
            new Camera(0, "10D", 0.019, 22.7, 15.1),
            new Camera(0, "20D", 0.019, 22.5, 15.0),
            new Camera(0, "30D", 0.019, 22.5, 15.0),
            new Camera(0, "40D", 0.019, 22.2, 14.8),
            new Camera(0, "300D", 0.019, 22.7, 15.1),
            new Camera(0, "350D", 0.019, 22.2, 14.8),
            new Camera(0, "400D", 0.019, 22.2, 14.8),
            new Camera(0, "450D", 0.019, 22.2, 14.8),

            new Camera(1, "S1 Pro", 0.020, 23.3, 15.6),
            new Camera(1, "S2 Pro", 0.020, 23.0, 15.5),
            new Camera(1, "S3 Pro", 0.020, 23.0, 15.5),
            
            new Camera(2, "35mm", 0.030, 36.0, 24.0),
            new Camera(2, "APS-C 1.5", 0.020, 24.0, 16.0),
            new Camera(2, "APS-C 1.6", 0.019, 22.5, 15.0),
            
            new Camera(3, "D1H", 0.020, 23.7, 15.6),
            new Camera(3, "D1X", 0.020, 23.7, 15.6),
            new Camera(3, "D2H", 0.020, 23.3, 15.5),
            new Camera(3, "D2Hs", 0.020, 23.3, 15.5),
            new Camera(3, "D2X", 0.020, 23.7, 15.7),
            new Camera(3, "D2Xs", 0.020, 23.7, 15.7),
            new Camera(3, "D40", 0.020, 23.7, 15.6),
            new Camera(3, "D40x", 0.020, 23.7, 15.6),
            new Camera(3, "D50", 0.020, 23.7, 15.6),
            new Camera(3, "D60", 0.020, 23.6, 15.8),
            new Camera(3, "D70", 0.020, 23.7, 15.6),
            new Camera(3, "D70s", 0.020, 23.7, 15.6),
            new Camera(3, "D80", 0.020, 23.6, 15.8),
            new Camera(3, "D100", 0.020, 23.7, 15.6),
            new Camera(3, "D200", 0.020, 23.6, 15.8),
            new Camera(3, "D300", 0.020, 23.6, 15.8),
            new Camera(3, "D3", 0.030, 36.0, 23.9),
            
            new Camera(4, "K10D", 0.020, 23.5, 15.7),
            new Camera(4, "K20D", 0.020, 23.4, 15.6),
            new Camera(4, "K100D", 0.020, 23.5, 15.7),
            new Camera(4, "K110D", 0.020, 23.5, 15.7),
            new Camera(4, "K200D", 0.020, 23.5, 15.7),

            
            new Camera(5, "A100", 0.020, 23.6, 15.8),
            new Camera(5, "A200", 0.020, 23.6, 15.8),
            new Camera(5, "A300", 0.020, 23.6, 15.8),
            new Camera(5, "A350", 0.020, 23.5, 15.7),
            new Camera(5, "A700", 0.020, 23.5, 15.6),
    };
    
    /**
     * Resolves in two steps, model then brand slot; index 0 has brandIndex 0 and gives "Canon".
     * Like every getter here there is no range check, so an index outside 0 to getCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String getBrand(int cameraIndex) {
        return brands[cameras[cameraIndex].brandIndex];
    }
    
    public final String getModel(int cameraIndex) {
        return cameras[cameraIndex].model;
    }
    
    /**
     * 47 models as listed; the canvas uses this to clamp moves, pin the window's end and scale its
     * scroll bar.
     */
    public final int getCount() {
        return cameras.length;
    }
    
    public final double getCircleOfConfusion(int cameraIndex) {
        return cameras[cameraIndex].circleOfConfusion;
    }
    
    public final double getSensorWidth(int cameraIndex) {
        return cameras[cameraIndex].sensorWidth;
    }
    
    public final double getSensorHeight(int cameraIndex) {
        return cameras[cameraIndex].sensorHeight;
    }
}
