/*
 * Plain holder for a started flag and a static instance field.
 */
package garravan;

public class TimerState {
    public static TimerState instance;
    public boolean started = false;

    public TimerState(){}
}
