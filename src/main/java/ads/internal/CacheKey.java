/*
 * Immutable pair of strings used as a key, equal to another pair when both parts are equal.
 */
package ads.internal;

public final class CacheKey
{
    public final String first;
    public final String second;

    @Override
    public final boolean equals(Object object)
    {
        if (this == object) return true;
        if (!(object instanceof CacheKey)) return false;
        CacheKey cacheKey = (CacheKey) object;
        return first.equals(cacheKey.first) && second.equals(cacheKey.second);
    }

    @Override
    public final int hashCode()
    {
        // String.valueOf maps null to "null", so hashing tolerates null parts. Note that
        // ("ab","c") and ("a","bc") both hash "abc", giving equal hashes for unequal keys.
        String valueOfFirst = String.valueOf(first);
        String valueOfSecond = String.valueOf(second);
        // Either branch yields the characters of first followed by second, so the result is the
        // hash of the joined text.
        String stringBuilder = valueOfSecond.length() != 0 ? valueOfFirst.concat(valueOfSecond) : new String(valueOfFirst);
        return stringBuilder.hashCode();
    }

    public CacheKey(String first, String second)
    {
        this.first = first;
        this.second = second;
    }
}
