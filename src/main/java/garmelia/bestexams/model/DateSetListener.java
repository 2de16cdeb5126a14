/*
 * Empty interface; DatePicker holds one in dateSetListener and checks it for null in
 * notifyDateChanged.
 */
package garmelia.bestexams.model;

public interface DateSetListener {
}
