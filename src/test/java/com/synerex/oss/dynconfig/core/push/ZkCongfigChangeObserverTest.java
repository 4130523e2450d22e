/*
 * Checks that ZkCongfigChangeObserver accepts a listener object and rejects a null one with
 * NullPointerException.
 */
package com.synerex.oss.dynconfig.core.push;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ZkCongfigChangeObserverTest {

    @Test
    void addConfigListenerBuildsTheAccessorAndRefusesNull() {
        ZkCongfigChangeObserver observer = new ZkCongfigChangeObserver();
        // Any object serves as a listener here, so the test instance itself is passed.
        observer.addConfigListener(this);
        assertThrows(NullPointerException.class, () -> observer.addConfigListener(null));
    }
}
