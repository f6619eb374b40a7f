package unnamed;

/** Posted on the event bus when the home's weather has changed and the header should reload it. */
public class WeatherEvent {
}
