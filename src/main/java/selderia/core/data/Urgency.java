package selderia.core.data;

/**
 * Three urgency levels, each with a fixed integer rate read through getRate.
 */
public enum Urgency {
    LOW(10),
    MODERATE(15),
    HIGH(20);

    int _rate;

    Urgency(int rate){
        _rate = rate;
    }

    public int getRate(){
        return _rate;
    }
    
    
    
}
