/*
 * Checks VersionRange's toString and its equals/hashCode against two fixed Maven restrictions, one
 * open below and one open above.
 */
package org.welmevex.digi.ctrl.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.maven.artifact.versioning.Restriction;
import org.junit.jupiter.api.Test;

class VersionRangeTest
{
    /**
     * No lower bound and an exclusive upper bound of 2.0, printed as (,2.0).
     */
    private static final Restriction BELOW_2 =
        new Restriction( null, false, new DefaultArtifactVersion( "2.0" ), false );

    /**
     * Inclusive lower bound of 3.0 and no upper bound, printed as [3.0,).
     */
    private static final Restriction FROM_3 =
        new Restriction( new DefaultArtifactVersion( "3.0" ), true, null, false );

    @Test
    void toStringShowsTheRecommendedVersionAloneWhenSet()
    {
        // A set recommended version wins outright, and the restriction is not printed.
        assertEquals( "1.5", new VersionRange( new DefaultArtifactVersion( "1.5" ), List.of( BELOW_2 ) ).toString() );
    }

    @Test
    void toStringJoinsRestrictionsWithABareCommaBetweenEntriesOnly()
    {
        // Restrictions are joined by a comma with no space and none trailing; an empty list gives
        // an empty string.
        assertEquals( "(,2.0),[3.0,)", new VersionRange( null, List.of( BELOW_2, FROM_3 ) ).toString() );
        assertEquals( "[3.0,)", new VersionRange( null, List.of( FROM_3 ) ).toString() );
        assertEquals( "", new VersionRange( null, List.of() ).toString() );
    }

    @Test
    void equalsAndHashCodeFollowBothFields()
    {
        // Both fields may be null, and two such ranges are equal.
        VersionRange empty = new VersionRange( null, null );
        assertEquals( empty, new VersionRange( null, null ) );
        assertEquals( 6727, empty.hashCode() );

        VersionRange range = new VersionRange( new DefaultArtifactVersion( "1.5" ), List.of( BELOW_2 ) );
        VersionRange same = new VersionRange( new DefaultArtifactVersion( "1.5" ), List.of( BELOW_2 ) );
        assertEquals( range, same );
        assertEquals( range.hashCode(), same.hashCode() );

        // Changing either the recommended version or the restrictions alone breaks equality.
        assertNotEquals( range, new VersionRange( new DefaultArtifactVersion( "1.6" ), List.of( BELOW_2 ) ) );
        assertNotEquals( range, new VersionRange( new DefaultArtifactVersion( "1.5" ), List.of( FROM_3 ) ) );
        assertNotEquals( range, empty );
    }
}
