/*
 * Holds a version range as either one recommended version or a list of Maven restrictions, and
 * gives it value semantics. toString prints the recommended version when it is set and otherwise
 * prints the restrictions joined by commas. equals and hashCode both compare the same two fields
 * and accept null in either, so equal ranges also hash alike.
 */
package org.welmevex.digi.ctrl.lib.util;

import java.util.Iterator;
import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.Restriction;

/**
 * Artifact version range structure
 * 
 */
public class VersionRange
{
    /** The recommended version. */
    private ArtifactVersion recommendedVersion;

    /** List of {@link Restriction}s. */
    private List<Restriction> restrictions;

    public VersionRange( ArtifactVersion recommendedVersion, List<Restriction> restrictions )
    {
        this.recommendedVersion = recommendedVersion;
        this.restrictions = restrictions;
    }

    @Override
    public String toString()
    {
        String result;

        if ( recommendedVersion != null )
        {
            result = recommendedVersion.toString();
        }
        else
        {
            StringBuilder buf = new StringBuilder();
            // Reached only when the recommended version is null, so restrictions must be non-null
            // here. Two restrictions print as "first,second" with no trailing comma, and an empty
            // list prints as an empty string.
            for ( Iterator<Restriction> i = restrictions.iterator(); i.hasNext(); )
            {
                Restriction r = i.next();
                buf.append( r.toString() );
                if ( i.hasNext() )
                {
                    buf.append( ',' );
                }
            }

            result = buf.toString();
        }

        return result;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( !( o instanceof VersionRange ) )
        {
            return false;
        }

        VersionRange that = ( VersionRange ) o;

        // A field matches when both sides hold the same reference, including both null, or when
        // equals says they match. The single & still evaluates both operands.
        return ( this.recommendedVersion == that.recommendedVersion
                        || ( this.recommendedVersion != null && this.recommendedVersion
                                        .equals( that.recommendedVersion ) ) )
                        & ( this.restrictions == that.restrictions
                                        || ( this.restrictions != null && this.restrictions.equals( that.restrictions ) ) );

    }

    @Override
    public int hashCode()
    {
        int result = 7;

        // Each null field adds 0, so two ranges with both fields null get the same hash.
        result = 31 * result + ( recommendedVersion == null ? 0 : recommendedVersion.hashCode() );
        result = 31 * result + ( restrictions == null ? 0 : restrictions.hashCode() );

        return result;
    }
}
