package app.data.provider;

/**
 * The provider of the app's data sources, registered in the app component at start-up.
 */
public class DataProvider {
}
