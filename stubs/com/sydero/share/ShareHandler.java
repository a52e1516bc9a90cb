/* Stand-in for the sydero share SDK (outside code no registry serves): contract of an object that builds and dispatches shares. */
package com.sydero.share;

public interface ShareHandler {
    /** Whether shares should be sent without the SDK's own prompts; false unless overridden. */
    default boolean isSilent() {
        return false;
    }
}
