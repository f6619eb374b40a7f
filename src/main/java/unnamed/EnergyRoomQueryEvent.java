package unnamed;

/**
 * Event bus payload asking the home to query its energy-centre rooms again.
 */
public class EnergyRoomQueryEvent {
}
