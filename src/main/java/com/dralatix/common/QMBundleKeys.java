/*
 * Bundle and intent extra keys; COMPONENT_KEY carries a component's lookup key.
 */
package com.dralatix.common;

public final class QMBundleKeys {
    public static final String STARTUP_SEQUENCE_STEP_NAME = "startupSequenceStepName";
    public static final String COMPONENT_KEY = "componentKey";
}
