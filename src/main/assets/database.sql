CREATE TABLE mcq (_id INTEGER PRIMARY KEY AUTOINCREMENT, db_type TEXT, category TEXT, sub_category TEXT, question TEXT, optionA TEXT, optionB TEXT, optionC TEXT, optionD TEXT, answer TEXT, explanation TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, sub_category TEXT, set_name TEXT, title TEXT, description TEXT);
CREATE TABLE interview_qa (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, question TEXT, answer TEXT);
INSERT INTO mcq (db_type, category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation) VALUES
('OFFLINE', 'General Knowledge', 'Set 1', 'What is the capital of India?', 'Mumbai', 'New Delhi', 'Kolkata', 'Chennai', 'New Delhi', 'New Delhi has been the capital since 1931.'),
('OFFLINE', 'General Knowledge', 'Set 1', 'What is the national animal of India?', 'Lion', 'Elephant', 'Tiger', 'Peacock', 'Tiger', 'The Bengal tiger is the national animal.'),
('OFFLINE', 'General Science', 'Set 1', 'What is the chemical symbol of gold?', 'Ag', 'Au', 'Gd', 'Go', 'Au', 'Au comes from the Latin aurum.'),
('OFFLINE', 'General Science', 'Set 1', 'Which planet is called the Red Planet?', 'Venus', 'Jupiter', 'Mars', 'Saturn', 'Mars', 'Iron oxide makes its surface red.'),
('OFFLINE', 'Constitution of India', 'Set 1', 'In which year did the Constitution of India come into force?', '1947', '1949', '1950', '1952', '1950', 'It came into force on 26 January 1950.'),
('OFFLINE', 'Constitution of India', 'Set 1', 'Who chaired the Drafting Committee of the Constitution?', 'Jawaharlal Nehru', 'B. R. Ambedkar', 'Rajendra Prasad', 'Sardar Patel', 'B. R. Ambedkar', 'Dr. Ambedkar chaired the Drafting Committee.'),
('OFFLINE', 'Current Affairs', 'Set 1', 'Which body presents the Union Budget to Parliament?', 'RBI', 'Ministry of Finance', 'NITI Aayog', 'SEBI', 'Ministry of Finance', 'The Finance Minister presents it.'),
('OFFLINE', 'Current Affairs', 'Set 1', 'Which city hosts the headquarters of ISRO?', 'Bengaluru', 'Hyderabad', 'Chennai', 'Pune', 'Bengaluru', 'ISRO is headquartered in Bengaluru.'),
('OFFLINE', 'Indian History', 'Set 1', 'Who founded the Maurya Empire?', 'Ashoka', 'Chandragupta Maurya', 'Bindusara', 'Harsha', 'Chandragupta Maurya', 'He founded it around 322 BC.'),
('OFFLINE', 'Indian History', 'Set 1', 'In which year did the Revolt of 1857 begin?', '1857', '1757', '1905', '1942', '1857', 'It began at Meerut in May 1857.'),
('OFFLINE', 'Computer Awareness', 'Set 1', 'What does CPU stand for?', 'Central Processing Unit', 'Computer Personal Unit', 'Central Program Utility', 'Control Processing Unit', 'Central Processing Unit', 'The CPU executes instructions.'),
('OFFLINE', 'Computer Awareness', 'Set 1', 'Which of these is an input device?', 'Monitor', 'Printer', 'Keyboard', 'Speaker', 'Keyboard', 'A keyboard sends input to the computer.'),
('OFFLINE', 'General Aptitude', 'Set 1', 'What is 15% of 200?', '15', '30', '45', '20', '30', '200 x 15 / 100 = 30.'),
('OFFLINE', 'General Aptitude', 'Set 1', 'What is the next number: 2, 4, 8, 16, ?', '24', '30', '32', '36', '32', 'Each number doubles.');
INSERT INTO interview_qa (category, question, answer) VALUES
('Interview FAQs', 'Tell me about yourself.', 'Give a short summary of your education, experience and goals.'),
('Interview FAQs', 'Why should we hire you?', 'Match your skills and results to what the role needs.');
