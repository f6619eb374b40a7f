package unnamed;

/** The data a custom panel header card is bound to (see CardBinder); its binder reads none of it. */
public class CardData {
}
