/*
 * Fans a status change out to each observer in the controller's statusListeners list and does
 * nothing while that list has never been created. changeStatus calls it only when the status
 * really changes.
 */
package com.umeng.socialize.view.controller;

class StatusChangeForwarder implements UserCenterController.OBListener {
    final UserCenterController controller;

    StatusChangeForwarder(UserCenterController controller) {
        this.controller = controller;
    }

    @Override
    public void onStatusChange(UserCenterController.Status status) {
        if (controller.statusListeners != null) {
            for (UserCenterController.OBListener observer : controller.statusListeners) {
                observer.onStatusChange(status);
            }
        }
    }
}
