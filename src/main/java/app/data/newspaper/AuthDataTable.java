package app.data.newspaper;

/**
 * Bound in MainComponent like FolderTable; no file reads a member of it.
 */
public class AuthDataTable {
}
