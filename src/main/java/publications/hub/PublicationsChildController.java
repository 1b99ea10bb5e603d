package publications.hub;

/**
 * A screen shown inside the publications hub's stack (the hub itself and the filtered lists).
 */
public interface PublicationsChildController {
}
