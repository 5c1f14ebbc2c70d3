/*
 * Stand-in for PermissionsDispatcher's PermissionRequest, which no registry serves: handed to an
 * activity's rationale callback, which calls proceed() to ask for the permissions again.
 */
package unnamed;

/**
 * Lacks the library's cancel().
 */
public interface PermissionRequest {

    void proceed();
}
