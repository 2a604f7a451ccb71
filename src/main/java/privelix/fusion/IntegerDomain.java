package privelix.fusion;

/**
 * Marks a variable as integer. It carries no data.
 */
public class IntegerDomain { 
}
