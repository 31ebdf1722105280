package flags;

/**
 * Common type of the SharedPreferences-backed SDK flags; each subclass reads one value type
 * through its static getter.
 */
public abstract class FlagBase<T>
{
}
