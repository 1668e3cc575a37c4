/*
 * The communication conditions an agent can be in, from no communication or no center, through
 * single and paired centers, to full communication.
 */
package communication;

public enum CommunicationCondition {

	NoCommunication,
	NoCenter,
	FullCommunication,
	PoliceOffice_Communication,
	AmbulanceCenter_Communication,
	FireStation_Communication,
	AmbulanceCenter_PoliceOffice_Communication,
	FireCenter_PoliceOffice_Communication,
	AmbulanceCenter_FireStation_Communication
}
