package ir.ralrovio.app.gazekala;

/**
 * This class is used to access the variables that has a name for data binding
 */

public class BR {
  /**
   * Data binding reserves id 0 to mean that every bindable property changed.
   */
  public static final int _all = 0;
}
