/*
 * Deletes the shown ride from the statistics, keyed by the shift start time and the ride start
 * time. Errors go to ThrowableConsumer.
 */
package taxo.base.ui.statistic

class DeleteRideAction(private val item: FStatRide) : () -> Unit {
  override fun invoke() {
    item.statistic.deleteRide(item.startTime, item.ride.startTime)
      .subscribe(RemoveViewConsumer(item), ThrowableConsumer)
    // Runs without waiting for deleteRide; the row is removed later, and only on success.
    item.close()
  }
}
