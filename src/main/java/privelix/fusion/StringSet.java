/*
 * Represents a one-dimensional set whose elements are named by strings kept in positional order.
 * Slicing builds a new set from a half-open range of positions. Name lookups return the string at
 * a given position.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class StringSet extends BaseSet
{
    private String[] keys;
    
    public StringSet(String[] names)
    {
        super(names.length);
        this.keys = Tools.arraycopy(names);
    }
    @Override
    public long stride(int d)
    {
        // With one dimension, consecutive positions are always one step apart.
        return 1;
    } 

    
    public String toString()
    {
        privelix.fusion.Utils.StringBuffer sb = new privelix.fusion.Utils.StringBuffer();
        sb.a("{");
        if (keys.length > 0) sb.a("'").a(keys[0]).a("'");
        for (int i=1;i<keys.length;++i) sb.a(",'").a(keys[i]).a("'");
        sb.a("}");
        return sb.toString();
    }
    
    @Override
    public Set slice(int first, int last)
    {
        return this.slice_(first,last);
    }
    @Override
    public Set slice(int[] first, int[] last)
    {
        return this.slice_(first,last);
    }
    protected BaseSet slice_(int first, int last)
    {
        // Half-open range [first,last) with last up to the key count. first equal to last gives an
        // empty set, and slice_(2,4) takes keys 2 and 3.
        if (first < 0 || first > last || last > keys.length)
            throw new SliceError("Invalid slice specification");
        String[] subarray = new String[last-first];
        for (int i=0;i<last-first;++i) 
            subarray[i] = keys[i+first];

        return new StringSet(subarray);
    }
    /**
     * Half-open range in a single dimension, as slice_(int,int): ({1},{3}) gives keys 1 and 2.
     */
    protected BaseSet slice_(int[] first, int[] last)
    {
        if (first.length != 1 || last.length != 1 || first[0] < 0 || first[0] > last[0] || last[0] > keys.length)
            throw new SliceError("Invalid slice specification");
        String[] subarray = new String[last[0]-first[0]];
        for (int i=0;i<subarray.length;++i)
            subarray[i] = keys[i+first[0]];
        return new StringSet(subarray);
    }

    @Override
    public String getname(long index)
    {
        // The long index is cast to int, and there is no bounds check beyond the array's own.
        return this.keys[(int)index];
    }
   
    @Override
    public String getname(int[] key)
    {
        // A multi-index key has to have exactly one component for this one-dimensional set.
        if (key.length != 1)
            throw new IndexError("Invalid key specification");
        return this.keys[key[0]];
    }

    @Override
    public String indexToString(long index)
    {
        return this.keys[(int)index];
    }

}
