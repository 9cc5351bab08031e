package ir.ralrovio.app.gazekala;

/**
 * This class is used to trigger the data binding annotation processor
 */
public class DataBindingTriggerClass {
}
