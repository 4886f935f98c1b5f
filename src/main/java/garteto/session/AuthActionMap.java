/*
 * Builds a lookup from each AuthAction ordinal to a code from 1 to 4, kept together with the
 * owning ActionHost.
 */
package garteto.session;

class AuthActionMap {

    final ActionHost owner;

    /**
     * Switch table indexed by <tt>AuthAction</tt> ordinals.
     */
    int[] actionOrdinals;

    AuthActionMap(ActionHost owner) {
        this.owner = owner;
        // Sized to the enum, so any constant not assigned below keeps code 0.
        actionOrdinals = new int[AuthAction.values().length];
        try {
            // Each assignment is guarded on its own, so a NoSuchFieldError for one constant leaves
            // the others set.
            actionOrdinals[AuthAction.VERIFY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[AuthAction.CREATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[AuthAction.RESET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[AuthAction.UPDATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
