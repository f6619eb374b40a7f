/*
 * Names the year, month and day parts of a date, with ids 0, 1 and 2.
 */
package unnamed;

public enum DatePart {
    YEAR(0),
    MONTH(1),
    DAY(2);
    public int id;
    DatePart(int id){
        this.id=id;
    }

    public int getId() {
        return id;
    }
}
