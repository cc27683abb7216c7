/*
 * Declares a notifier type that can be built with or without a message and has a notify method
 * taking a message.
 */
package app.model;

public class Notifier {
    public Notifier(String message){
    }

    public Notifier(){}

    public void notify(String message){
    }
}
