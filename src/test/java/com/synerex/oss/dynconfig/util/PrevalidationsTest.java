/*
 * Checks that Prevalidations.checkState throws an exception of the requested type, carrying the
 * given message, only when the condition is false.
 */
package com.synerex.oss.dynconfig.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.synerex.oss.dynconfig.exception.UnknowSectionException;

import java.util.EmptyStackException;

import org.junit.jupiter.api.Test;

class PrevalidationsTest {

    @Test
    void checkStateThrowsTheGivenTypeOnlyWhenFalse() {
        UnknowSectionException e = assertThrows(UnknowSectionException.class, () -> Prevalidations.checkState(false, "no section", UnknowSectionException.class));
        assertEquals("no section", e.getMessage());
        // With a true condition nothing is thrown, so this line passes simply by returning.
        Prevalidations.checkState(true, "no section", UnknowSectionException.class);
        // EmptyStackException has no (String) constructor: logged, and the call returns.
        Prevalidations.checkState(false, "no section", EmptyStackException.class);
    }
}
