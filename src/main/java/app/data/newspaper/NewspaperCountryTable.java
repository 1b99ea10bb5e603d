package app.data.newspaper;

/**
 * The table of the catalogue's countries, one provider per component. ServiceLocator hands it out
 * as getFeedProvider(); no caller reads or writes it yet.
 */
public class NewspaperCountryTable extends DbTable {
}
